/*
 * Backs a checkbox list of event source items and tracks the checked ones in chooseMap, keyed by
 * event_type_id. Each bind reads a row's checked state from the map. Every change (row tap,
 * checkbox tap, selectAll, cleanAll) goes through the map and is followed by notifyDataSetChanged,
 * so the checkboxes follow it. Preselecting by ID string only finds items already added through
 * updateAdapter(List).
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.http.entity.EventSourceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventSourceAdapter extends BaseAdapter{

	private Context mContext;
	public List<EventSourceItem> mList;
	public Map<String, EventSourceItem> chooseMap;
	public EventSourceAdapter(Context context){
		this.mContext = context;
		mList = new ArrayList<>();
		chooseMap = new HashMap<>();
	}
	
	/**
	 * Appends rather than replaces, so repeated calls accumulate items. Null or empty input leaves
	 * the list unchanged.
	 */
	public void updateAdapter(List<EventSourceItem> list){

		if (list == null || list.size() == 0) {
			return;
		}
		mList.addAll(list);
		
	}
	
	/**
	 * Checks the items whose IDs appear in a comma-separated string. For example, "a,b,c" against
	 * items with IDs a and c puts a and c in chooseMap and ignores b. It only adds, never
	 * unchecks, and does not refresh the views itself.
	 */
	public void updateAdapter(String typeIds){
		if (TextUtils.isEmpty(typeIds)) {
			return;
		}
		String [] ss = typeIds.split(","); // a,b,c
		if(ss!=null && ss.length>0 ){
			for(String s : ss){
				for (EventSourceItem item : mList) {
					if (s.equals(item.event_type_id)) {
						chooseMap.put(s, item);
					}
				}
			}
		}
	}
	@Override
	public int getCount() {
		return mList!=null ? mList.size() : 0;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.event_source_item, null);
			holder.tvEventName = (TextView) convertView.findViewById(R.id.tvEventName);
			holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventSourceItem eventSourceItem = mList.get(position);
		holder.tvEventName.setText(eventSourceItem.event_type_name);
		// The checked state is set from the map on every bind, so a recycled row never keeps the
		// check of the item it showed before.
		holder.check.setChecked(chooseMap.containsKey(eventSourceItem.event_type_id));
		holder.check.setOnClickListener(new CheckOnClick(eventSourceItem));
		// The whole row and the checkbox share the same toggle, so tapping either one flips the
		// item.
		holder.mLayout.setOnClickListener(new CheckOnClick(eventSourceItem));

		return convertView;
	}

	/**
	 * Returns the live map, so later taps change what the caller already holds.
	 */
	public Map<String, EventSourceItem> getChooseMap(){
		return chooseMap;
	}
	
	private class CheckOnClick implements View.OnClickListener{
		private EventSourceItem eventSourceItem;
		public CheckOnClick(EventSourceItem eventSourceItem){
			this.eventSourceItem = eventSourceItem;
		}
		@Override
		public void onClick(View view) {
			// A null lookup counts as unchecked, so the tap adds the item; otherwise the tap
			// removes it.
			if (chooseMap.get(eventSourceItem.event_type_id)!=null) {
				chooseMap.remove(eventSourceItem.event_type_id);
			}else{
				chooseMap.put(eventSourceItem.event_type_id, eventSourceItem);
			}
			notifyDataSetChanged();
		}

	}
	
	public void selectAll() {
		if(mList!=null){
			for (EventSourceItem item : mList) {
				chooseMap.put(item.event_type_id, item);
			}
			notifyDataSetChanged();
		}
	}
	public void cleanAll() {
		if(chooseMap!=null ){
			chooseMap.clear();
			notifyDataSetChanged();
		}
	}

	private class ViewHolder{
		TextView tvEventName;
		RelativeLayout mLayout;
		CheckBox check;
	}

}
