/*
 * Shows a list of strings, one text row each, in a popup list, holding its own copy of the entries
 * so that changes to the caller's list appear only after updateAdapter.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerCallManagerPopupWindowAdapter extends BaseAdapter {
	/**
	 * This initial list is replaced in the constructor.
	 */
	private List<String> mList = new ArrayList<String>();
	private Context mContext;

	public PlayerCallManagerPopupWindowAdapter(Context context, List<String> list) {
		mContext = context;
		mList = new ArrayList<String>();
		// Null becomes an empty list.
		mList.addAll(list == null? new ArrayList<String>() : list);
		notifyDataSetChanged();
	}
	
	public void updateAdapter(List<String> list) {
		mList.clear();
		// Replaces the contents in place; null empties the list.
		mList.addAll(list == null? new ArrayList<String>() : list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled, with the text view cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.player_v3_popup_call_manager_adapter, null);
			holder.name = (TextView) convertView.findViewById(R.id.player_v3_popup_call_manager_adapter_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mList.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
