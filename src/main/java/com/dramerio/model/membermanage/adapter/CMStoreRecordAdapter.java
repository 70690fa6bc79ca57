/*
 * Feeds a list view with one row per visit record, showing the store group name, the arrival time
 * followed by its weekday name, the stay duration and the arrival count. Callers either pass a
 * fresh page to updateAdapter(list), which replaces the contents, or change the live list from
 * getAllList and then call updateAdapter() to redraw. getNextCursor reads the paging cursor from
 * the last record of a page so the caller can request the next one.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity.FacereturnCutomerBean;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CMStoreRecordAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * This list is owned by the adapter and never reassigned, so getAllList hands out this same
	 * instance, and edits to it show after the next notify.
	 */
	private List<FacereturnCutomerBean> mList = new ArrayList<FacereturnCutomerBean>();
	DisplayImageOptions options;
	/**
	 * The names run Sunday to Saturday, so a weekday index of 0 maps to Sunday and 6 maps to
	 * Saturday.
	 */
	public String[] weekNames;

	public CMStoreRecordAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder().showImageOnLoading(AppMgrUtils.getInstance().getCachePicture())
				.showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
				.showImageOnFail(AppMgrUtils.getInstance().getCachePicture()).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		weekNames = new String[] { mContext.getString(R.string.thirdpart_sunday),
				mContext.getString(R.string.thirdpart_monday), mContext.getString(R.string.thirdpart_tuesday),
				mContext.getString(R.string.thirdpart_wednesday), mContext.getString(R.string.thirdpart_thursday),
				mContext.getString(R.string.thirdpart_friday), mContext.getString(R.string.thirdpart_saturday) };
	}

	public List<FacereturnCutomerBean> getAllList() {
		return mList;
	}

	public void updateAdapter() {
		this.notifyDataSetChanged();
	}

	public void updateAdapter(List<FacereturnCutomerBean> list) {
		// The list is cleared first, so a null or empty argument empties the view instead of
		// leaving the previous page on screen.
		mList.clear();
		if (list != null && list.size() != 0) {
			mList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FacereturnCutomerBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new row is inflated and its views looked up only once; recycled rows get the same
			// holder back from the view tag.
			convertView = View.inflate(mContext, R.layout.item_cm_storerecord, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_storename);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_come_time);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_come_count);
			holder.tv_stay_time = (TextView) convertView.findViewById(R.id.tv_stay_time);
			holder.imageview = (ImageView) convertView.findViewById(R.id.img_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FacereturnCutomerBean bean = mList.get(position);
		holder.tv_name.setText(bean.group_name);
		// An empty or null arrival time shows "--"; otherwise the row shows the raw string, two
		// spaces, and the weekday name.
		holder.tv_time.setText(TextUtils.isEmpty(bean.arrive_time) ? "--" : getStringDateByYMDHMS(bean.arrive_time));
		String stay_time = TextUtils.isEmpty(bean.stay_time) ? "--" : bean.stay_time;
		holder.tv_stay_time.setText(String.format(mContext.getString(R.string.gkfx_ketj349), stay_time));
		// arrive_num goes through StringUtils.getIntStr before it is substituted into the
		// localized count pattern.
		holder.tv_count.setText(
				String.format(mContext.getString(R.string.info_module_name_membermanage7), StringUtils.getIntStr(bean.arrive_num)));

		// the record image is never shown
		holder.imageview.setVisibility(View.GONE);

		return convertView;
	}

	private String getStringDateByYMDHMS(String date) {
		String value = "";
		try {
			if (!TextUtils.isEmpty(date)) {
				Date convertoDate = DateUtils.getInstance().convertoDateYMDHMS(date);
				// The weekday comes from parsing the same string; for example, an index of 1
				// appends the Monday name.
				value = date + "  " + weekNames[DateUtils.getWeekOfDate(convertoDate)];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	private class ViewHolder {
		TextView tv_name, tv_time, tv_count, tv_stay_time;
		ImageView imageview;
	}

	/**
	 * Returns the next_cursor of the last record in the given page, or null when the page is null
	 * or empty or when reading the cursor throws.
	 */
	public String getNextCursor(List<FacereturnCutomerBean> beans) {
		if(beans != null && !beans.isEmpty()) {
			try {
				return beans.get(beans.size()-1).next_cursor;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
