/*
 * Binds customer records to a RecyclerView list, one row per record showing a photo, an identity
 * label, age, visit count, tags and visit time with its weekday. The adapter holds the record list
 * and the click listener and passes both to each DdtjViewHolder in onBindViewHolder. setData fills
 * the row and attaches handlers that report the row position back through ManagerClickListener.
 * Paging reads the next_cursor of the last loaded record, so the caller appends each new page to
 * the list that getAllList returns and then notifies the adapter.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBqBean;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CusManagerAdapter extends RecyclerView.Adapter<CusManagerAdapter.DdtjViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument, so the adapter works on the
     * caller's own list object and not on a copy.
     */
    private List<FacereturnGetEntity.FacereturnCutomerBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private ManagerClickListener mManagerClickListener;

    /**
     * Built once in the constructor and shared by every holder. The cache picture serves as the
     * loading, empty-URI and failure image.
     */
    DisplayImageOptions options;

    public CusManagerAdapter(Context context, List<FacereturnGetEntity.FacereturnCutomerBean> facereturnCutomerBeans){
        this.mContext = context;
        this.mList = facereturnCutomerBeans;
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppMgrUtils.getInstance().getCachePicture()) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture()) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture()) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
    }
    /**
     * Returns the same list object the adapter reads from, so adding to it and then calling a
     * notify method is how more rows get shown.
     */
    public List<FacereturnGetEntity.FacereturnCutomerBean> getAllList() {
        return mList;
    }
    @Override
    public DdtjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and shared image options are passed in so that each holder can load images
        // and resolve strings without calling back to the adapter.
        return new DdtjViewHolder(mInflater.inflate(R.layout.item_cus_manager, parent, false),mContext,options);
    }

    @Override
    public void onBindViewHolder(DdtjViewHolder holder, int position) {
        // The listener is read at bind time, so a listener set after rows are bound only reaches
        // rows that are bound again.
        holder.setData(position, mList.get(position),mManagerClickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot and not the record.
        return position;
    }

    /**
     * Returns the cursor of the last record in the list. It returns null when the list is null or
     * empty, and also when reading the field throws, because the exception is swallowed and the
     * variable keeps its null.
     */
    public String getNextCursor(){
        if (mList != null && !mList.isEmpty()) {
            String next_cursor = null;
            try {
                next_cursor = mList.get(mList.size() - 1).next_cursor;
            } catch (Exception e) {
            }
            return next_cursor;
        } else {
            return null;
        }
    }
    /**
     * Holds the child views of one row. findViewById runs once per holder, and setData is called
     * again each time the holder is reused for a new position.
     */
    public static class DdtjViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sf,tv_age,tv_come_time,tv_come_count,tv_come_bq;
        ImageView img_detail,img_close;
        LinearLayout lay_out;
        RelativeLayout rel_come_bq,rel_up,rel_down;
        DisplayImageOptions options;
        Context mContext;
        public DdtjViewHolder(View itemView, Context context, DisplayImageOptions options) {
            super(itemView);
            this.mContext = context;
            this.options = options;
            tv_sf = (TextView)itemView.findViewById(R.id.tv_sf);
            tv_age = (TextView)itemView.findViewById(R.id.tv_age);
            tv_come_time = (TextView)itemView.findViewById(R.id.tv_come_time);
            img_detail = (ImageView) itemView.findViewById(R.id.img_detail);
            tv_come_count = (TextView)itemView.findViewById(R.id.tv_come_count);
            img_close = (ImageView) itemView.findViewById(R.id.img_close);

            lay_out = (LinearLayout)itemView.findViewById(R.id.lay_out);
            rel_come_bq = (RelativeLayout) itemView.findViewById(R.id.rel_come_bq);
            tv_come_bq = (TextView)itemView.findViewById(R.id.tv_come_bq);

            rel_up = (RelativeLayout) itemView.findViewById(R.id.rel_up);
            rel_down = (RelativeLayout) itemView.findViewById(R.id.rel_down);

        }
        public void setData(final int position, FacereturnGetEntity.FacereturnCutomerBean data, final ManagerClickListener listener) {
            if(data!=null && !TextUtils.isEmpty(data.arrive_imgurl)){
                ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(data.arrive_imgurl, img_detail, options);
            }else{
                ImageLoaderUtils.getUniversalImageloader(mContext).displayImage("drawable://"+AppMgrUtils.getInstance().getCachePicture(),
                        img_detail, options);
            }
            tv_come_count.setText(StringUtils.getIntStr(data.arrive_num));
            tv_age.setText(StringUtils.getIntStr(data.age)+" "+this.mContext.getString(R.string.info_module_name_membermanage60));
            // Codes 0, 2 and 5 share one label. Any other code, including 3 and null, clears the
            // text of tv_sf.
            if("0".equals(data.getUser_isvip())){
                tv_sf.setText(R.string.gkfx_ketj79);
            }else if("1".equals(data.getUser_isvip())){
                tv_sf.setText(R.string.repeatcustomer267);
            }else if("2".equals(data.getUser_isvip())){
                tv_sf.setText(R.string.gkfx_ketj79);
            }else if("4".equals(data.getUser_isvip())){
                tv_sf.setText(R.string.repeatcustomer269);
            }else if("5".equals(data.getUser_isvip())){
                tv_sf.setText(R.string.gkfx_ketj79);
            }else{
                tv_sf.setText("");
            }
            // The close icon appears only for codes 0 and 1, and status "3" hides it again even
            // for those codes.
            if("0".equals(data.getUser_isvip()) || "1".equals(data.getUser_isvip())){
                img_close.setVisibility(View.VISIBLE);
                if("3".equals(data.status)){
                    img_close.setVisibility(View.GONE);
                }
            }else{
                img_close.setVisibility(View.GONE);
            }
            // Tags are joined with a full-width semicolon and the trailing one is removed. For
            // example, tag names "A", "" and "B" give "A；B", because empty names are skipped. No
            // tags gives an empty text.
            if("0".equals(data.getUser_isvip()) || "1".equals(data.getUser_isvip())){
                rel_come_bq.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                if(data.tag != null) {
                    for(MemberBqBean bean:data.tag){
                        if(!TextUtils.isEmpty(bean.tag_name)) {
                            sb.append(bean.tag_name + "；");
                        }
                    }
                }
                if (sb.toString().length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                tv_come_bq.setText(sb.toString());
            }else{
                rel_come_bq.setVisibility(View.GONE);
            }
            // With no arrive_time, a fixed string resource is shown instead of a date.
            if(!TextUtils.isEmpty(data.arrive_time)){
                tv_come_time.setText(getStringDateByYMDHMS(data.arrive_time));
            }else{
                tv_come_time.setText(this.mContext.getString(R.string.repeatcustomer5));
            }
            rel_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.itemClick(position);
                    }
                }
            });
            rel_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            rel_come_bq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.itemBqClick(position);
                    }
                }
            });
            // Only ACTION_UP is consumed and forwarded. The view and the raw event are passed
            // along with the position.
            img_close.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        if (listener != null){
                            listener.buttonClick(position,v,event);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Returns the input text unchanged, followed by two spaces and a weekday name. The weekday
         * index from DateUtils.getWeekOfDate selects from an array that starts with Sunday, so an
         * index of 1 gives the Monday string. Any exception leaves the result as "", so the row
         * shows empty text rather than the raw date.
         */
        private String getStringDateByYMDHMS(String ymdhms){
            String result = "";
            String[] weekDays = {
                    this.mContext.getString(R.string.thirdpart_sunday), this.mContext.getString(R.string.thirdpart_monday),
                    this.mContext.getString(R.string.thirdpart_tuesday), this.mContext.getString(R.string.thirdpart_wednesday),
                    this.mContext.getString(R.string.thirdpart_thursday), this.mContext.getString(R.string.thirdpart_friday),
                    this.mContext.getString(R.string.thirdpart_saturday)};
            try {
                if (!TextUtils.isEmpty(ymdhms)) {
                    String date = ymdhms;
                    String week = weekDays[DateUtils.getWeekOfDate(DateUtils.getInstance().convertoDateYMDHMS(ymdhms))];
                    result = date + "  " + week;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Callbacks for the close icon, the upper row area and the tag area, all keyed by adapter
     * position.
     */
    public interface ManagerClickListener {
        void buttonClick(int position, View v, MotionEvent event);
        void itemClick(int position);
        void itemBqClick(int position);
    }

    public void setCloseManagerListener(ManagerClickListener closeManagerListener) {
        this.mManagerClickListener = closeManagerListener;
    }
}
