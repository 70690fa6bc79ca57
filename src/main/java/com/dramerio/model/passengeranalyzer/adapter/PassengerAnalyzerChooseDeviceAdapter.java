/*
 * Backs a two-level expandable list of stores and their devices in which the user ticks devices on
 * or off. updateAdapter(list, map) loads the stores and the starting selection.
 * updateAdapter(String) narrows the shown stores by name, working from a full copy kept aside.
 * Each device row's click toggles that device in a map keyed by device auto id, and getChoose
 * hands that map out as it stands. The selection map is never touched by filtering, so ticks on
 * stores that are hidden are kept. setStoreListener must be called before the first load, because
 * that load calls the listener without a null check.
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

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity.Stores;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity.StoresDataItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerAnalyzerChooseDeviceAdapter extends BaseExpandableListAdapter {

    /**
     * Stores currently shown; after a name filter this is a subset of mListAll, and every position
     * passed to the adapter methods indexes this list.
     */
    private List<Stores> mList = new ArrayList<>();
    /**
     * Full, unfiltered store list that name filtering reads from and that a blank filter restores.
     */
    private List<Stores> mListAll = new ArrayList<>();
    private Context mContext;
    private StoreListener mSListener;

    public interface StoreListener {
        public void onStoreExpandGroup(boolean bCollapse);
    }

    /**
     * Chosen devices keyed by device auto id; an id's presence in this map is the only thing that
     * makes its checkbox show as checked.
     */
    private Map<String, StoresDataItems> mChoose;

    public PassengerAnalyzerChooseDeviceAdapter(Context context, String name) {
        mContext = context;
        mChoose = new HashMap<>();
        mList = new ArrayList<>();
    }

    /**
     * mList takes the caller's list object itself, while mListAll receives its own copy of the
     * elements. A null map leaves the selection empty, because mChoose has just been cleared and
     * is then copied into itself.
     */
    public void updateAdapter(List<Stores> list, Map<String, StoresDataItems> map) {
        mList = list;
        mListAll.clear();
        mListAll.addAll(list);
        mChoose.clear();
        mChoose.putAll((map == null ? mChoose : map));
        this.mSListener.onStoreExpandGroup(true);
        notifyDataSetChanged();
    }

    /**
     * A null, empty or whitespace-only name shows every store. Otherwise it keeps, in their
     * original order, the stores whose non-empty name contains stName as a case-sensitive
     * substring: "Mall" matches "East Mall" but not "east mall". When nothing matches, the shown
     * list ends up empty. The selection map is not changed.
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
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the devices of the store at this position in the filtered list, not in the full
        // list.
        return mList.get(groupPosition).getDevices().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions that shift when the filter changes, which is why hasStableIds
        // reports false.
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
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createpositiongroup, null);
            holder = new GroupViewHolder();
            holder.store = (TextView) convertView.findViewById(R.id.groupstore);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        Stores entity=mList.get(groupPosition);
        holder.store.setText(entity.getStore_name());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createposition, null);
            holder.name = (TextView) convertView.findViewById(R.id.createPositionName);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }

        // A fresh listener is set every bind because views are recycled across rows.
        StoresDataItems entity = mList.get(groupPosition).getDevices().get(childPosition);
        holder.name.setText(entity.getAlias());
        // The checked state is read from mChoose on every bind, so a recycled row never keeps the
        // previous device's tick.
        holder.check.setChecked((mChoose.get(entity.getDevice_auto_id()) != null));
        // The checkbox and the whole row get listeners for the same device, so tapping either one
        // toggles it.
        holder.check.setOnClickListener(new CheckOnClick(entity));
        holder.mLayout.setOnClickListener(new CheckOnClick(entity));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public Map<String, StoresDataItems> getChoose() {
        return mChoose;
    }

    public class GroupViewHolder {
        TextView store;
    }

    public class PositionViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

    /**
     * Toggles one device: an absent id is added with its entity and a present id is removed.
     * notifyDataSetChanged then rebinds the visible rows so their checkboxes match the map.
     */
    private class CheckOnClick implements View.OnClickListener {
        private StoresDataItems mIStoreProperty;

        public CheckOnClick(StoresDataItems entity) {
            mIStoreProperty = entity;
        }

        @Override
        public void onClick(View v) {
            String id = mIStoreProperty.getDevice_auto_id();
            StoresDataItems mEntity = mChoose.get(id);
            if (mEntity == null) {
                mChoose.put(id, mIStoreProperty);
            } else {
                mChoose.remove(id);
            }
            notifyDataSetChanged();
        }
    }

    public void setStoreListener(StoreListener listener) {
        mSListener = listener;
    }
}
