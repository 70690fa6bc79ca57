/*
 * Lists trade names as search suggestions. Each name is drawn by
 * SpannableStringUtils.matcherSearchTextAll with the current key and the yellowFF860D color.
 * Besides replacing the rows and the key together, it can change only the key, which re-highlights
 * the existing rows without touching the list.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTradeAdapter extends BaseAdapter {
	private Context mContext;
	public List<String> mList;

	private String mSearchKey;

	public SearchTradeAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<String>();
		mSearchKey = "";
	}


	public void updateAdapter(List<String> list, String key) {
		this.mSearchKey = key;
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the current rows and only swaps the key; the refresh makes every visible row run the
	 * highlight again with the new key.
	 */
	public void updateAdapter(String key) {
		this.mSearchKey = key;
		notifyDataSetChanged();
	}

	/**
	 * Empties the rows but keeps the last key for the next update.
	 */
	public void clean() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_store,
					null);
			holder = new ViewHolder();
			holder.mTxtName = (TextView) convertView
					.findViewById(R.id.item_search_store_txt_store);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Uses the same row layout and text view id as the store search list, highlighting matches
		// of mSearchKey in each name.
		holder.mTxtName.setText(SpannableStringUtils.matcherSearchTextAll(mContext.getResources().getColor(R.color.yellowFF860D), mList.get(position), mSearchKey));
		return convertView;
	}

	private class ViewHolder {
		TextView mTxtName;
	}

}
