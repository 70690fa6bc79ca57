/*
 * Backs the list of shared devices, one row per Sharedevice. Each row shows the device alias, a
 * count line built from getHave, and a new marker. updateAdapter replaces the rows, and getView
 * binds each one, reusing recycled rows through a ViewHolder stored in the view tag.
 */
package com.dramerio.model.sharedevice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;

import java.util.ArrayList;
import java.util.List;

public class SharedeviceListAdapter extends BaseAdapter {
	private List<SharedeviceListEntity.Sharedevice> mList;
	private Context mContext;

	public SharedeviceListAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<SharedeviceListEntity.Sharedevice>();
	}

	/**
	 * A null list leaves the adapter empty, since the cleared mList is added to itself.
	 */
	public void updateAdapter(List<SharedeviceListEntity.Sharedevice> list) {
		mList.clear();
		mList.addAll(list == null ? mList : list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SharedeviceListEntity.Sharedevice getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.sharedevice_item, null);
			holder.sharedeviceItem_icon = (ImageView) convertView.findViewById(R.id.sharedeviceItem_icon);
			holder.sharedeviceItem_name = (TextView) convertView.findViewById(R.id.sharedeviceItem_name);
			holder.sharedeviceItem_share = (TextView) convertView.findViewById(R.id.sharedeviceItem_share);
			holder.sharedeviceItem_new = (ImageView) convertView.findViewById(R.id.sharedeviceItem_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SharedeviceListEntity.Sharedevice entity = mList.get(position);
		holder.sharedeviceItem_name.setText(entity.getAlias());
		// getHave fills the format argument of the sharedDevice string resource.
		holder.sharedeviceItem_share.setText(mContext.getString(R.string.sharedDevice, entity.getHave()));
		// The marker shows only when getIsnew is 1. Every other value hides it, which also resets
		// a recycled row that showed it before.
		if (entity.getIsnew() == 1) {
			holder.sharedeviceItem_new.setVisibility(View.VISIBLE);
		} else {
			holder.sharedeviceItem_new.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView sharedeviceItem_icon, sharedeviceItem_new;
		TextView sharedeviceItem_name, sharedeviceItem_share;
	}
}
