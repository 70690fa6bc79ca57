/*
 * Shows a list of event property tags as tappable text chips. Tapping a chip toggles it in and out
 * of a map from property ID to property name, then reports the whole map to the registered
 * callback. Selection is kept in two places that handleClick updates together: eventPropertyMap,
 * keyed by ID, and mSelectStates, one flag per list position that getView reads to pick the chip
 * background. setCallBack has to be called before the first tap, because the click path calls the
 * callback without a null check.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventPropertyListAdapter extends BaseAdapter {

	private List<EventTag> tagList;
	private LayoutInflater mInflater;
	/**
	 * One flag per position, filled with false at construction. It lines up with tagList only
	 * while that list keeps the size it had then, since nothing here resizes it.
	 */
	private List<Boolean> mSelectStates = null;

	private OnClickCallBack onClickCallBack;
	private Map<String, String> eventPropertyMap;

	private boolean mSelectDefaultFirst = false;

	public EventPropertyListAdapter(List<EventTag> tagList, Context context) {
		this.tagList = tagList;
		mInflater = LayoutInflater.from(context);
		eventPropertyMap = new HashMap<>();
		
		this.mSelectStates = new ArrayList<Boolean>();
		initSelectStatus();
	}

	private void initSelectStatus() {
		if (tagList != null && tagList.size() > 0) {
			int size = tagList.size();
			for (int i = 0; i < size; i++) {
				mSelectStates.add(false);
			}
		}
	}

	@Override
	public int getCount() {
		if (tagList != null) {
			return tagList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.event_protery_item, null);
			holder = new ViewHolder();
			holder.tvTag = (TextView) view.findViewById(R.id.tvTag);
			holder.lay = (LinearLayout) view.findViewById(R.id.lay);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		EventTag tag = tagList.get(position);
		if (tag != null) {
			// The background comes from the position flag rather than the map, so a recycled row
			// shows the state of the tag it now holds.
			if (mSelectStates.get(position)) {
				holder.tvTag.setBackgroundResource(R.drawable.event_protery_item_bg);
			} else {
				holder.tvTag.setBackgroundResource(android.R.color.transparent);
			}
			
			holder.tvTag.setTag(tag.getPropertyID());
			holder.tvTag.setText(tag.getPropertyName());
			// A new listener is made on every bind and captures this row's tag, holder and
			// position, so a tap acts on the item currently bound.
			holder.tvTag.setOnClickListener(new ClickListener(tag, holder, position));
			
			// When this flag is true, every bind simulates a tap, which toggles the tag again on
			// each redraw.
			if(mSelectDefaultFirst) {
				holder.tvTag.callOnClick();
			}
		}

		return view;
	}

	public void setCallBack(OnClickCallBack onClickCallBack) {
		this.onClickCallBack = onClickCallBack;
	}

	class ClickListener implements View.OnClickListener {
		private EventTag eventTag;
		private ViewHolder viewHolder;
		private int pos;

		public ClickListener(EventTag eventTag, ViewHolder viewHolder, int pos) {
			this.eventTag = eventTag;
			this.viewHolder = viewHolder;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			handleClick(eventTag, viewHolder, pos);
			onClickCallBack.callBack(eventPropertyMap);
		}
	};

	private void handleClick(EventTag tag, ViewHolder holder,int position) {
		if (tag == null) {
			return;
		}

		// Toggles by property ID: a tag already in the map is removed and its chip cleared,
		// otherwise it is added and highlighted. Two tags that share an ID share one map entry, so
		// tapping the second removes the entry the first added, while the first position's flag
		// stays true.
		if (eventPropertyMap.containsKey(tag.getPropertyID())) {
			eventPropertyMap.remove(tag.getPropertyID());
			holder.tvTag.setBackgroundResource(android.R.color.transparent);
			mSelectStates.set(position, false);
		} else {
			eventPropertyMap.put(tag.getPropertyID(), tag.getPropertyName());
			holder.tvTag.setBackgroundResource(R.drawable.event_protery_item_bg);
			mSelectStates.set(position, true);
		}
	}

	/**
	 * Receives the live selection map after each tap, so an empty map means nothing is selected.
	 */
	public interface OnClickCallBack {
		public void callBack(Map<String, String> propertyMap);
	}

	/**
	 * Plain holder for one tag. The adapter reads only propertyID and propertyName, and its
	 * selection comes from mSelectStates rather than isSelect.
	 */
	public static class EventTag {
		private String propertyName;
		private int id;
		private String propertyID;
		private Map<?, ?> attrs;
		private boolean isSelect;

		public String getPropertyName() {
			return propertyName;
		}

		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}

		public EventTag(String propertyName, String propertyID) {
			this.propertyName = propertyName;
			this.propertyID = propertyID;
		}

		public EventTag(int id, String propertyName, String propertyID) {
			this.id = id;
			this.propertyName = propertyName;
			this.propertyID = propertyID;
		}

		public String getPropertyID() {
			return propertyID;
		}

		public void setPropertyID(String propertyID) {
			this.propertyID = propertyID;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Map<?, ?> getAttrs() {
			return attrs;
		}

		public void setAttrs(Map<?, ?> attrs) {
			this.attrs = attrs;
		}
	}

	private class ViewHolder {
		public TextView tvTag;
		public LinearLayout lay;
	}

}
