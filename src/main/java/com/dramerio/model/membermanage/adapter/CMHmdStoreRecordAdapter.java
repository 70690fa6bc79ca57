/*
 * A list adapter shows arrival records, one row each: a group name, the arrival time followed by
 * its weekday, an arrival count, a stay time and a picture. Pictures load through Universal Image
 * Loader with options that are built once and shared. The adapter keeps its own copy of the
 * records, filled by updateAdapter, and can highlight one row through setSelectByPosition.
 * getNextCursor reads the paging cursor from the last record of a page, so the caller can ask for
 * the next page.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CMHmdStoreRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter; updateAdapter copies into it rather than keeping the caller's list.
     */
    private List<FacereturnGetEntity.FacereturnCutomerBean> mList = new ArrayList<FacereturnGetEntity.FacereturnCutomerBean>();

    /**
     * Built once for every row: the cached picture is shown while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of
     * the 4 of ARGB_8888.
     */
    DisplayImageOptions options;
    /**
     * Sunday comes first, and the array is indexed by the value that DateUtils.getWeekOfDate
     * returns.
     */
    public String[] weekNames;
    /**
     * -1 means no highlight; until a position is set, getView leaves every row's background as the
     * layout set it.
     */
    private int selectPosition = -1;

    public CMHmdStoreRecordAdapter(Context context) {
        this.mContext = context;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture()) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture()) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        weekNames = new String[]{context.getString(R.string.thirdpart_sunday),
                context.getString(R.string.thirdpart_monday),
                context.getString(R.string.thirdpart_tuesday),
                context.getString(R.string.thirdpart_wednesday),
                context.getString(R.string.thirdpart_thursday),
                context.getString(R.string.thirdpart_friday),
                context.getString(R.string.thirdpart_saturday)};
    }

    /**
     * Returns the live list, so changes made by the caller show only after a notify.
     */
    public List<FacereturnGetEntity.FacereturnCutomerBean> getAllList() {
        return mList;
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * A null or empty list clears the rows; in both cases the list is redrawn.
     */
    public void updateAdapter(List<FacereturnGetEntity.FacereturnCutomerBean> _list) {
        this.mList.clear();
        if (_list != null && _list.size() != 0)
            this.mList.addAll(_list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FacereturnGetEntity.FacereturnCutomerBean getItem(int position) {
        return mList.get(position);
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_count;
        ImageView imageview;
        LinearLayout lay_bg;
        TextView tv_stay_time;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_cm_hmd_storerecord, null);

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_storename);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_come_time);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_come_count);
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.img_detail);
            viewHolder.tv_stay_time = (TextView) convertView.findViewById(R.id.tv_stay_time);
            viewHolder.lay_bg = (LinearLayout) convertView.findViewById(R.id.lay_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FacereturnGetEntity.FacereturnCutomerBean bean = mList.get(position);
        viewHolder.tv_name.setText(bean.group_name);
        // A missing arrival time shows a fallback string in place of the date.
        String time_str = !TextUtils.isEmpty(bean.arrive_time) ? getStringDateByYMDHMS(bean.arrive_time) : mContext.getString(R.string.repeatcustomer5);
        viewHolder.tv_time.setText(time_str);
        String numstring = StringUtils.getIntStr(bean.arrive_num);
        viewHolder.tv_count.setText(String.format(mContext.getString(R.string.info_module_name_membermanage7), numstring));

        // "--" stands in when there is no stay time.
        String stayString = !TextUtils.isEmpty(bean.stay_time) ? bean.stay_time : "--";
        viewHolder.tv_stay_time.setText(String.format(mContext.getString(R.string.gkfx_ketj349),stayString));

        // With no URL, the resource id of the cached picture becomes a string and is wrapped in
        // the drawable scheme, so the same loader and options display it.
        if (bean == null || TextUtils.isEmpty(bean.arrive_imgurl))
            ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(
                    ImageDownloader.Scheme.DRAWABLE.wrap(AppMgrUtils.getInstance().getCachePicture() + ""),
                    viewHolder.imageview, options);
        else
            ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(bean.arrive_imgurl,
                    viewHolder.imageview, options);

        // Once a position is set, every row gets an explicit background, so a reused row cannot
        // keep the highlight of another row.
        if (selectPosition >= 0) {
            L.i("lbin6666", "selectpositon:" + selectPosition + "," + position);
            if (selectPosition == position) {
                viewHolder.lay_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.memebermanagefff3e6));
            } else {
                viewHolder.lay_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
        return convertView;
    }

    /**
     * Adds two spaces and the weekday name to the original string; for example, index 1 appends
     * weekNames[1], the Monday string.
     */
    private String getStringDateByYMDHMS(String dateStr) {
        String strTime = "";
        if (!TextUtils.isEmpty(dateStr)) {
            Date dt = DateUtils.getInstance().convertoDateYMDHMS(dateStr);
            int nWeek = DateUtils.getWeekOfDate(dt);
            strTime = dateStr + "  " + weekNames[nWeek];
        }
        return strTime;
    }

    /**
     * Returns the next_cursor of the last record, or null for a null or empty page; any exception
     * while reading it also gives null.
     */
    public String getNextCursor(List<FacereturnGetEntity.FacereturnCutomerBean> facereturnPresonEntities) {
        String mCursor = null;
        if (facereturnPresonEntities == null || facereturnPresonEntities.isEmpty()) {
        } else {
            try {
                mCursor = facereturnPresonEntities.get(facereturnPresonEntities.size() - 1).next_cursor;
            } catch (Exception e) {
                mCursor = null;
            }
        }
        return mCursor;
    }

    /**
     * Redraws every row so the highlight moves to the new position.
     */
    public void setSelectByPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }
}
