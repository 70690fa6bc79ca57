/*
 * Lists store channels as rows but shows at most mMaxCount of them, styling each row's icon and
 * text color by virtual-device flag, online state and device type. updateAdapter replaces the full
 * list, while getCount applies the cap, so rows beyond it stay stored but are not drawn until
 * setMaxCount raises the limit.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.ArrayList;
import java.util.List;

public class StoreModuleListAdapter extends BaseAdapter {

	private Context mContext;
	private List<IStoreChannel> mList;
	/**
	 * Display cap. It only limits getCount; getItem still indexes the full stored list.
	 */
	private int mMaxCount = 4;

	public StoreModuleListAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<IStoreChannel>();
	}

	public int getMaxCount() {
		return mMaxCount;
	}

	public void setMaxCount(int maxCount) {
		mMaxCount = maxCount;
		// Redraws at once so the visible row count follows the new cap.
		notifyDataSetChanged();
	}

	public void updateAdapter(String store_id, List<IStoreChannel> list) {
		mList.clear();
		// A null argument leaves the list empty: after clear, adding the list to itself adds
		// nothing.
		mList.addAll(list == null ? mList : list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 10 stored channels and the default cap of 4 this returns 4; after setMaxCount(10)
		// it returns 10.
		return mList == null ? 0 : Math.min(mList.size(), mMaxCount);
	}

	@Override
	public IStoreChannel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Resources.getColor(int) without a theme is deprecated on newer Android levels, hence the
	 * suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.home_tab_store_item_video_store_content_item, null);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.mTextView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_grid_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final IStoreChannel entity = mList.get(position);
		holder.mTextView.setText(entity.getAlias());
		// Virtual devices switch between the share icons. Text turns dark when online and light
		// grey when offline.
		if (entity.getFictitiousDevice()) {
			if (entity.isOnLine()) {
				holder.mImageView.setImageResource(R.drawable.home_tab_store_share_s);
				holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
			} else {
				holder.mImageView.setImageResource(R.drawable.home_tab_store_share_n);
				holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
			}
		} else {
			if (isOnLine(entity)) {
				holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
				// getDeviceType must be non-null. Type "6" picks the phone-camera icons, others
				// the plain camera icons.
				if (entity.getDeviceType().equals("6")) {
					holder.mImageView.setImageResource(R.drawable.home_tab_store_camera_phone_s);
				} else {
					holder.mImageView.setImageResource(R.drawable.home_tab_store_camera_s);
				}
			} else {
				holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
				if (entity.getDeviceType().equals("6")) {
					holder.mImageView.setImageResource(R.drawable.home_tab_store_camera_phone_n);
				} else {
					holder.mImageView.setImageResource(R.drawable.home_tab_store_camera_n);
				}
			}
		}

		return convertView;
	}

	private boolean isOnLine(final IStoreChannel entity) {
		return entity != null ? entity.isOnLine() : false;
	}

	private class ViewHolder {
		LinearLayout mLayout;
		ImageView mImageView;
		TextView mTextView;
	}

}
