/*
 * Lists device statuses by name. The row at the selected index gets the pressed background and all
 * others the plain one. updateData swaps in the caller's list and refreshes. The selected index
 * starts at 0 and nothing in this class changes it, so the first row is the highlighted one.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.view.entity.DeviceStatus;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusAdapter extends BaseAdapter {

	private Context mContext;
	private List<DeviceStatus> mList;
	private int mSelectIndex = 0;
	private Drawable mDrawable;

	public DeviceStatusAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<>();
	}

	public void updateData(List<DeviceStatus> list) {
		// Stores the caller's list itself, not a copy. It must not be null, since getCount calls
		// size on it.
		mList = list;
		notifyDataSetChanged();
	}

	public int getSelectIndex() {
		return mSelectIndex;
	}

	public int getSelection() {
		return mSelectIndex - 4;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DeviceStatus getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if(view == null) {
			view = View.inflate(mContext, R.layout.device_status_item, null);
			holder = new ViewHolder();
			holder.mTextView = view.findViewById(R.id.tv_itemview_choose_city);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		DeviceStatus status = mList.get(position);
		holder.mTextView.setText(status.statusName);
		// The background is set on every bind, so a recycled row drops any highlight it had
		// before.
		holder.setBackgroundResourceBySelected(mSelectIndex == position);
		return view;
	}

	private class ViewHolder {
		TextView mTextView;
		public void setBackgroundResourceBySelected(boolean isSelected) {
			// Chooses between two backgrounds only: pressed for the selected row, plain for every
			// other row.
			mTextView.setBackgroundResource(isSelected? R.drawable.bg_choose_city_shape_pressed : R.drawable.bg_choose_city_shape_1);
		}
	}

}
