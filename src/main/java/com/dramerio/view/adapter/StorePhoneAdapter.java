/*
 * Shows a list of phone number strings, one text row each, from a list the caller swaps in with
 * updateData. It also exposes a selection index and a value derived from it.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;

import java.util.ArrayList;
import java.util.List;

public class StorePhoneAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	private Drawable mDrawable;
	private int mSelectIndex = 0;
	
	public StorePhoneAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<String>();
	}

	public void updateData(List<String> datas){
		// Keeps the caller's list by reference. A null list gives zero rows.
		this.mList = datas;
		notifyDataSetChanged();
	}

	public int getSelectIndex(){
		return mSelectIndex;
	}

	public int getSelection(){
		// Returns the index minus 4; the starting index 0 gives -4.
		return mSelectIndex-4;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.store_phone_item, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.tvPhone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String phone = mList.get(position);
		// An empty or null number leaves the recycled row's text as it was.
		if(!TextUtils.isEmpty(phone)) {
			holder.mTextView.setText(phone);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView mTextView;
	}

}
