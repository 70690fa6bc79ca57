/*
 * Backs a two-level store and position picker: each group is a store from mList and its children
 * are that store's properties. Tapping a child's checkbox or row toggles it in two maps that share
 * one key, the device id joined to the channel id. mChoose keeps the property under that key and
 * mStore keeps its store id. Lists arrive through onDeliveryStoreList or updateData, which append
 * and then ask the StoreListener to expand groups, so setStoreListener must be called first.
 * updateAdapter preloads an earlier selection, and the getters hand the live maps back to the
 * caller.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePositionAdapterNew extends BaseExpandableListAdapter implements IStoreCallback<List<IStoreList>> {

	private Context mContext;
	private List<IStoreList> mList;
	/**
	 * Selected properties, keyed by device id followed by channel id.
	 */
	private Map<String, IStoreProperty> mChoose;
	/**
	 * Store id for each key in mChoose; CheckOnClick adds and removes a key in both maps together.
	 */
	private Map<String, String> mStore;
	private StoreListener mSListener;

	public CreatePositionAdapterNew(Context context, String name) {
		mContext = context;
		mChoose = new HashMap<String, IStoreProperty>();
		mStore = new HashMap<String, String>();
		mList = new ArrayList<IStoreList>();
	}

	public void updateAdapter(Map<String, IStoreProperty> choose, Map<String, String> stores) {
		mChoose.clear();
		// A null argument copies the just-cleared map into itself, so null leaves the selection
		// empty; otherwise the caller's entries are copied in.
		mChoose.putAll(null == choose ? mChoose : choose);

		mStore.clear();
		mStore.putAll(null == stores ? mStore : stores);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that store's property list, so that list must not be
		// null.
		return mList.get(groupPosition).getPropertyList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getPropertyList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds reports false, so an id carries no identity
		// once the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// A recycled row carries its holder as its tag; a row is inflated only when none is
		// offered.
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.layout_itemview_createpositiongroup_view, null);
			holder = new GroupViewHolder();
			holder.store = (TextView) convertView.findViewById(R.id.groupstore);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.store.setText(mList.get(groupPosition).getStoreName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		PositionViewHolder holder;
		if (null == convertView) {
			holder = new PositionViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_createposition_view, null);
			holder.name = (TextView) convertView.findViewById(R.id.createPositionName);
			holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);

			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}
		IStoreProperty iStoreProperty = mList.get(groupPosition).getPropertyList().get(childPosition);
		holder.name.setText(iStoreProperty.getAlias());
		// The checkbox state comes only from mChoose, so every refresh redraws each row from the
		// map rather than from the widget's own state.
		holder.check.setChecked(mChoose.get(iStoreProperty.getDeviceID() + iStoreProperty.getChannelID()) != null);
		// The checkbox and the whole row get separate listeners over the same property and store
		// id, so tapping either toggles the same selection.
		holder.check.setOnClickListener(new CheckOnClick(iStoreProperty, mList.get(groupPosition).getStoreId()));
		holder.mLayout.setOnClickListener(new CheckOnClick(iStoreProperty, mList.get(groupPosition).getStoreId()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	@Deprecated
	public void onDeliveryStoreList(List<IStoreList> data) {
		// Data is appended, not replaced, so a second delivery adds its stores after the first;
		// mSListener is called without a null check.
		mList.addAll(data);
		notifyDataSetChanged();
		mSListener.onStoreExpandGroup(true);
	}

	public void updateData(List<IStoreList> data) {
		// Same append-then-expand path as onDeliveryStoreList.
		mList.addAll(data);
		notifyDataSetChanged();
		mSListener.onStoreExpandGroup(true);
	}

	public Map<String, IStoreProperty> getChoose() {
		return mChoose;
	}

	public Map<String, String> getStoreId() {
		return mStore;
	}

	public interface StoreListener {
		public void onStoreExpandGroup(boolean done);
	}

	private class CheckOnClick implements View.OnClickListener {

		private IStoreProperty mIStoreProperty;
		private String storeid = "";

		public CheckOnClick(IStoreProperty info, String id) {
			mIStoreProperty = info;
			storeid = id;
		}

		@Override
		public void onClick(View v) {
			// The key joins the two ids, e.g. device "A" and channel "1" give "A1"; a present key
			// is removed from both maps, an absent one is added with this row's store id.
			String key = mIStoreProperty.getDeviceID() + mIStoreProperty.getChannelID();
			if (mChoose.get(key) == null) {
				mChoose.put(key, mIStoreProperty);
				mStore.put(key, storeid);
			} else {
				mChoose.remove(key);
				mStore.remove(key);
			}
			// The refresh redraws every checkbox from the updated map.
			notifyDataSetChanged();
		}
	}

	public void setStoreListener(StoreListener listener) {
		mSListener = listener;
	}

	public class GroupViewHolder {
		TextView store;
	}

	public class PositionViewHolder {
		TextView name;
		CheckBox check;
		RelativeLayout mLayout;
	}
}
