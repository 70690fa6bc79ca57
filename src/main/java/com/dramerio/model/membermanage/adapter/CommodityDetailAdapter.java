/*
 * Shows commodity details grouped by a string key, with one row per map entry: the key is the
 * title, and the entry's bean list is drawn by a fresh CommodityItemDetailAdapter inside a nested
 * ComListView. Positions follow the LinkedHashMap's insertion order. Every lookup by position
 * copies the entry set into a list so it can be indexed. getNextCursor takes the paging cursor
 * from the last bean of the last group.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.CommoditydetailEntity.CommoditydetailBean;
import com.dramerio.model.thridpart.view.ComListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

public class CommodityDetailAdapter extends BaseAdapter {
	private Context mContext;
	LinkedHashMap<String, ArrayList<CommoditydetailBean>> linkedHashMap = new LinkedHashMap<String, ArrayList<CommoditydetailBean>>();

	public CommodityDetailAdapter(Context context) {
		mContext = context;
	}

	public void updateAdapter(LinkedHashMap<String, ArrayList<CommoditydetailBean>> linkedHashMap) {
		// Replaces every group, and passing null leaves the adapter empty. The group lists are put
		// in by reference, not copied.
		this.linkedHashMap.clear();
		if (linkedHashMap != null) {
			this.linkedHashMap.putAll(linkedHashMap);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Sets the view to the key of group p, using the same insertion-order indexing as getView.
	 */
	public void updateTextView(TextView view, int p) {
		List<Entry<String, ArrayList<CommoditydetailBean>>> list = new ArrayList<Entry<String, ArrayList<CommoditydetailBean>>>(
				linkedHashMap.entrySet());
		view.setText(list.get(p).getKey().toString());
	}

	@Override
	public int getCount() {
		return linkedHashMap.keySet().size();
	}

	@Override
	public List<CommoditydetailBean> getItem(int position) {
		List<Entry<String, ArrayList<CommoditydetailBean>>> list = new ArrayList<Entry<String, ArrayList<CommoditydetailBean>>>(
				linkedHashMap.entrySet());
		return list.get(position).getValue();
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
			convertView = View.inflate(mContext, R.layout.item_ddzhl_detail, null);
			holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_title_date);
			holder.listview = (ComListView) convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		List<Entry<String, ArrayList<CommoditydetailBean>>> list = new ArrayList<Entry<String, ArrayList<CommoditydetailBean>>>(
				linkedHashMap.entrySet());
		Entry<String, ArrayList<CommoditydetailBean>> entry = list.get(position);
		holder.mTvDate.setText(entry.getKey().toString());
		// A new child adapter is built on every bind, so its bar maximum is computed again from
		// this group's beans alone.
		CommodityItemDetailAdapter itemDetailAdapter = new CommodityItemDetailAdapter(mContext,getItem(position));
		holder.listview.setAdapter(itemDetailAdapter);
		return convertView;
	}

	private class ViewHolder {
		TextView mTvDate;
		ComListView listview;
	}

	public String getNextCursor() {
		try {
			if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
				// This equals the map size, so the index size-1 picks the group inserted last.
				int size = new ArrayList<Entry<String, ArrayList<CommoditydetailBean>>>(linkedHashMap.entrySet()).size();
				List<CommoditydetailBean> beans = getItem(size-1);
				return beans.get(beans.size()-1).next_cursor;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
}
