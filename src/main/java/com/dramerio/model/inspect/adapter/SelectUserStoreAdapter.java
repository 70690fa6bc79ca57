/*
 * Binds a list of customer store entries to list rows that show each store's name and a selected
 * state on a check view. updateAdapter replaces the held entries with the given ones and redraws.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. getAdapterStoreList
 * hands back the adapter's own list, so callers work on the same objects the rows display.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;

import java.util.ArrayList;
import java.util.List;

public class SelectUserStoreAdapter extends BaseAdapter {
	private Context mContext;
	private List<CusStoreList> mList = new ArrayList<CusStoreList>();

	public SelectUserStoreAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * The list is cleared before copying, so a null argument leaves the adapter empty instead of
	 * keeping the old rows; the entries themselves are the caller's objects, not copies.
	 */
	public void updateAdapter(List<CusStoreList> list){
		mList.clear();
		if(list != null){
			mList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CusStoreList getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated and has its views looked up; recycled rows bring back the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_add_inspect_add_userstore, null);

			viewHolder.name = (TextView) convertView.findViewById(R.id.createStoreName);
			viewHolder.check = (TextView) convertView.findViewById(R.id.createCheck);
			viewHolder.mLayout = (RelativeLayout)convertView.findViewById(R.id.rl_click);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CusStoreList mModel = mList.get(position);
		
		viewHolder.name.setText(mModel.store_name);
		// Selection is shown by the check view's selected state, read from ischoose on every bind,
		// so a changed flag shows only after the next redraw.
		viewHolder.check.setSelected(mModel.ischoose);

		return convertView;
	}
	
	private class CheckOnClick implements View.OnClickListener{
		private CusStoreList mIStoreList;
		
		public CheckOnClick(CusStoreList model) {
			mIStoreList = model;
		}
		
		@Override
		public void onClick(View v) {
			mIStoreList.ischoose = !mIStoreList.ischoose;
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Returns the live backing list, not a copy; changes made through it show only after
	 * notifyDataSetChanged runs.
	 */
	public List<CusStoreList> getAdapterStoreList(){
		return mList;
	}

	private class ViewHolder {
		TextView name;
		RelativeLayout mLayout;
		TextView check;
	}
}
