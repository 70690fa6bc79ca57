/*
 * Lists alias entries in a ListView, one row per entry showing its point_name. updateAdapter
 * copies a new list in. getmList returns the adapter's own list, so changes made through it alter
 * the rows.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.AliasFramEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceEnterAliasFramAdapter extends BaseAdapter {

	private Context mContext;
	private List<AliasFramEntity.Data> mList;

	/**
	 * Returns the live list, not a copy.
	 */
	public List<AliasFramEntity.Data> getmList() {
		return mList;
	}

	public DeviceEnterAliasFramAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<>();
	}

	public void updateAdapter(List<AliasFramEntity.Data> list) {
		mList.clear();
		// The list is cleared first, so a null argument leaves no rows.
		mList.addAll(list==null?mList:list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AliasFramEntity.Data getItem(int arg0) {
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
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_itemview_deviceenteraliasfram, null);
			holder.aliasName = view.findViewById(R.id.aliasName);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		AliasFramEntity.Data data = mList.get(position);
		// Each row shows the entry's point_name field only; other fields of the entry are not
		// displayed.
		holder.aliasName.setText(data.point_name);
		return view;
	}

	private class ViewHolder {
		TextView aliasName;
	}


}
