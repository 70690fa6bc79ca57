/*
 * Backs an expandable store and device list whose ticks are gathered in one map of ChooseEntity
 * items keyed by id. The mode passed to updateAdapter sets what a tick does. In Type_Select mode,
 * ticking a store ticks all its devices, and unticking a device unticks its store. In
 * Type_ComparisonOptions mode at most two entries are kept and the oldest is dropped first, with
 * key1 and key2 tracking them. In Type_Query mode a new tick replaces the single previous one.
 * Name filtering works from a separate full copy, and setStoreListener must be called before
 * either updateAdapter, which call the listener without a null check.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity.Stores;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity.StoresDataItems;
import com.dramerio.model.passengeranalyzer.http.entity.ChooseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerAnalyzerComparisonOptionsAdapter extends BaseExpandableListAdapter {

    public class Key {
        public static final String TYPE = "passengerAnalyzerComparisonOptionsType";
    }

    private List<Stores> mList = new ArrayList<>();
    private List<Stores> mListAll = new ArrayList<>();
    /**
     * Holds Type_Select, Type_Query or Type_ComparisonOptions; set on each full load and read both
     * when binding device rows and on every click.
     */
    private int mCurType = 0;
    private Context mContext;
    private StoreListener mSListener;

    /**
     * Store entries and device entries share this one map, keyed by store id or device auto id;
     * the ChooseEntity type, 1 or 2, tells them apart.
     */
    private Map<String, ChooseEntity> mChoose;

    public static final int Type_Select = 0;
    public static final int Type_Query = 1;
    public static final int Type_ComparisonOptions = 2;
    /**
     * In comparison mode key1 holds the id of the older of two choices and key2 the newer; query
     * mode uses only key1, for its single choice. Only CheckOnClick changes these, and
     * updateAdapter leaves them as they are.
     */
    public String key1;
    public String key2;

    private OnRadioGroupClickListener mRadioGroupClickListener;

    /**
     * Returns the adapter's own full list, not a copy, so changes to it are seen by the adapter.
     */
    public List<Stores> getmListAll() {
        return mListAll;
    }

    public interface OnRadioGroupClickListener {
        void onRadioGroupClicked();
    }

    public interface StoreListener {
        public void onStoreExpandGroup(boolean bCollapse);
    }

    public PassengerAnalyzerComparisonOptionsAdapter(Context context, String name) {
        mContext = context;
        mChoose = new HashMap<>();
        mList = new ArrayList<>();
    }


    /**
     * Unlike the device chooser, both lists receive copies of the elements, so later filtering
     * does not clear the caller's list. A null map yields an empty selection, since mChoose is
     * cleared before it is copied into itself.
     */
    public void updateAdapter(List<Stores> list, Map<String, ChooseEntity> map, int type, OnRadioGroupClickListener listener) {
        this.mCurType = type;
        this.mRadioGroupClickListener = listener;
        mList.clear();
        mList.addAll(list);
        mListAll.clear();
        mListAll.addAll(list);
        mChoose.clear();
        mChoose.putAll((map == null ? mChoose : map));
        this.mSListener.onStoreExpandGroup(true);
        notifyDataSetChanged();
    }

    /**
     * Same rules as the device chooser: a blank name restores all stores, otherwise a
     * case-sensitive substring match on non-empty store names. The store listener is also called
     * on every filter.
     */
    public void updateAdapter(String stName) {
        mList.clear();
        boolean bContain = false;
        List<Stores> arrayList = new ArrayList<>();
        if (stName == null || stName.trim().length() == 0) {
            mList.addAll(mListAll);
        } else {
            for (Stores mIStore : mListAll) {
                if (!TextUtils.isEmpty(mIStore.getStore_name()) && mIStore.getStore_name().contains(stName)) {
                    arrayList.add(mIStore);
                    bContain = true;
                }
            }
            if (bContain) {
                mList.addAll(arrayList);
            }
        }
        L.d("adpter", mList.size());
        this.mSListener.onStoreExpandGroup(true);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        int size = mList.size();
        L.d("adpter", size);
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = mList.get(groupPosition).getDevices().size();
        L.d("adpter", size);
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        L.d("adpter", groupPosition);
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        L.d("adpter", childPosition);
        return mList.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createposition_store, null);
            holder.store = (TextView) convertView.findViewById(R.id.createPositionName_store);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck_store);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click_store);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A new ChooseEntity is built on each bind, so the listeners always refer to the store now
        // shown at this position.
        Stores mStoreEntity = mList.get(groupPosition);
        // entry type 1 marks a store, 2 a device
        ChooseEntity entity = new ChooseEntity(mStoreEntity.getStore_id(), mStoreEntity.getStore_name(), 1);
        holder.store.setText(mStoreEntity.getStore_name());
        // Store checkboxes are bound and clickable in every mode; their checked state depends only
        // on whether the store id is in mChoose.
        holder.check.setChecked((mChoose.get(mStoreEntity.getStore_id()) != null));
        holder.check.setOnClickListener(new CheckOnClick(entity, groupPosition));
        holder.mLayout.setOnClickListener(new CheckOnClick(entity, groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createposition_device, null);
            holder.name = (TextView) convertView.findViewById(R.id.createPositionName_device);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck_device);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click_device);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        StoresDataItems mDeviceEntity = mList.get(groupPosition).getDevices().get(childPosition);
        ChooseEntity entity = new ChooseEntity(mDeviceEntity.getDevice_auto_id(), mDeviceEntity.getAlias(), 2);
        holder.name.setText(mDeviceEntity.getAlias());
        // In comparison and query modes the device checkbox is hidden with INVISIBLE, so it still
        // keeps its space in the layout, and this branch sets no click listeners on the row.
        if (mCurType == Type_ComparisonOptions
                || mCurType == Type_Query) {
            holder.check.setVisibility(View.INVISIBLE);
        } else {
            holder.check.setChecked((mChoose.get(mDeviceEntity.getDevice_auto_id()) != null));
            holder.check.setOnClickListener(new CheckOnClick(entity, groupPosition));
            holder.mLayout.setOnClickListener(new CheckOnClick(entity, groupPosition));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public Map<String, ChooseEntity> getChoose() {
        return mChoose;
    }

    public class GroupViewHolder {
        TextView store;
        CheckBox check;
        RelativeLayout mLayout;
    }

    public class PositionViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

    /**
     * Keeps the entity and the group position from bind time; in Type_Select mode mGroupPosition
     * indexes the filtered mList to reach that store's devices.
     */
    private class CheckOnClick implements View.OnClickListener {
        private ChooseEntity mIStoreProperty;
        private int mGroupPosition;

        public CheckOnClick(ChooseEntity entity, int position) {
            mIStoreProperty = entity;
            mGroupPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Whether the id is already in mChoose decides between the tick and untick branches.
            // The mode rules run first, and then the id itself is put or removed.
            String id = mIStoreProperty.id;
            ChooseEntity mEntity = mChoose.get(id);
            if (mEntity == null) {
                // Comparison example: tick A on an empty map gives key1=A; tick B at size 1 gives
                // key2=B; tick C at size 2 removes A, sets key1=B and key2=C, and leaves the map
                // as {B, C}.
                if (mCurType == Type_ComparisonOptions) {
                    int size = mChoose.size();
                    switch (size) {
                        case 1:
                            key2 = id;
                            break;
                        case 2:
                            mChoose.remove(key1);
                            key1 = key2;
                            key2 = id;
                            break;
                        default:
                            key1 = id;
                            break;
                    }

                } else if (mCurType == Type_Query) {
                    int size = mChoose.size();
                    switch (size) {
                        case 1:
                            mChoose.remove(key1);
                            key1 = id;
                            break;
                        default:
                            key1 = id;
                            break;
                    }
                } else {
                    // a store entry selects all of its devices as well
                    if (mIStoreProperty.type == 1) {
                        List<StoresDataItems> list = mList.get(mGroupPosition).getDevices();
                        for (int i = 0; i < list.size(); i++) {
                            ChooseEntity entity = new ChooseEntity(list.get(i).getDevice_auto_id(), list.get(i).getAlias(), 2);
                            mChoose.put(entity.id, entity);
                        }
                    }
                }

                mChoose.put(id, mIStoreProperty);

            } else {

                // When two choices are held and the older one is unticked, key1 takes key2, so
                // key1 names the choice that remains.
                if (mCurType == Type_ComparisonOptions) {
                    int size = mChoose.size();
                    if (size == 2 && id.equals(key1)) {
                        key1 = key2;
                    }
                } else if (mCurType == Type_Query) {
                    int size = mChoose.size();
                    switch (size) {
                        case 1:
                            break;
                    }

                    key1 = id;
                } else {
                    // Unticking a store removes all of its devices as well. Unticking a device
                    // also removes the entry of the store that owns it.
                    if (mIStoreProperty.type == 1) {
                        List<StoresDataItems> list = mList.get(mGroupPosition).getDevices();
                        for (int i = 0; i < list.size(); i++) {
                            mChoose.remove(list.get(i).getDevice_auto_id());
                        }
                    } else {
                        mChoose.remove(mList.get(mGroupPosition).getStore_id());
                    }
                }

                mChoose.remove(id);
            }
            // Rebinds every visible row, so checkboxes in other groups also reflect the changed
            // map.
            notifyDataSetChanged();
        }
    }

    public void setStoreListener(StoreListener listener) {
        mSListener = listener;
    }
}
