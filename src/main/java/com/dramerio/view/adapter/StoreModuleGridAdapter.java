/*
 * Shows store channels as grid cells, each with the channel alias and a background and icon chosen
 * by virtual-device flag, online state and device type. updateAdapter replaces the contents and
 * redraws; getView reuses each cell's tagged holder and resets background, icon and text on every
 * bind.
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

public class StoreModuleGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<IStoreChannel> mList;

	public StoreModuleGridAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<IStoreChannel>();
	}

	public void updateAdapter(String store_id, List<IStoreChannel> list) {
		mList.clear();
		// With a null argument the list is first cleared and then adds itself, which adds nothing,
		// so the grid ends up empty.
		mList.addAll(list == null ? mList : list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public IStoreChannel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_itemview_store_module_grid, null);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_grid_icon);
			holder.mTextView = (TextView) convertView.findViewById(R.id.tv_grid_name);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.ll_grid_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final IStoreChannel entity = mList.get(position);
		holder.mTextView.setText(entity.getAlias());
		// Virtual devices use the camera-virtual icons whatever their device type.
		if (entity.getFictitiousDevice()) {
			if (entity.isOnLine()) {
				holder.mLayout.setBackgroundResource(R.drawable.bg_store_grid_online);
				holder.mImageView.setImageResource(R.drawable.icon_store_detail_camera_virtual);
			} else {
				holder.mLayout.setBackgroundResource(R.drawable.bg_store_grid_offline_shape);
				holder.mImageView.setImageResource(R.drawable.icon_store_detail_camera_virtual_offline);
			}
		} else {
			// getDeviceType must not be null here, since equals is called on it. Type "6" selects
			// the phone icons, any other type the camera icons.
			if (isOnLine(entity)) {
				holder.mLayout.setBackgroundResource(R.drawable.bg_store_grid_online);
				if (entity.getDeviceType().equals("6")) {
					holder.mImageView.setImageResource(R.drawable.icon_store_detail_phone_online);
				} else {
					holder.mImageView.setImageResource(R.drawable.icon_store_detail_camera_virtual);
				}
			} else {
				holder.mLayout.setBackgroundResource(R.drawable.bg_store_grid_offline_shape);
				if (entity.getDeviceType().equals("6")) {
					holder.mImageView.setImageResource(R.drawable.icon_store_detail_phone_offline);
				} else {
					holder.mImageView.setImageResource(R.drawable.icon_store_detail_camera_virtual_offline);
				}
			}
		}

		return convertView;
	}

	/**
	 * Returns false for a null entity rather than throwing.
	 */
	private boolean isOnLine(final IStoreChannel entity) {
		return entity != null ? entity.isOnLine() : false;
	}

	private class ViewHolder {
		LinearLayout mLayout;
		ImageView mImageView;
		TextView mTextView;
	}

}
