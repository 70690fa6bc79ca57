/*
 * Expandable list adapter for choosing device channels, where the groups are stores and the
 * children are each store's properties, shown by alias. Store data is appended either through the
 * IStoreCallback method onDeliveryStoreList or through updataData. Both then tell the
 * StoreListener, so setStoreListener has to be called before any data arrives. The chosen channels
 * are kept in mChoose, keyed by device ID joined to channel ID. Row clicks toggle entries in that
 * map, and updateAdapter replaces it. getChoose exposes the same map to the caller.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatePositionAdapter extends BaseExpandableListAdapter implements
        IStoreCallback<List<IStoreList>> {

    private Context mContext;
    private List<IStoreList> mList;
    /**
     * Key is getDeviceID() + getChannelID() as plain string concatenation, for example device "D1"
     * and channel "2" give "D12".
     */
    private Map<String, IStoreProperty> mChoose;

    private StoreListener mSListener;

    public CreatePositionAdapter(Context context, String storeID) {
        mContext = context;
        mChoose = new HashMap<String, IStoreProperty>();
        mList = new ArrayList<IStoreList>();
    }


    /**
     * Copies the given selection into the adapter's own map after clearing it. A null argument
     * becomes the just-cleared map, so it leaves the selection empty.
     */
    public void updateAdapter(Map<String, IStoreProperty> choose) {
        mChoose.clear();
        if (choose == null) {
            choose = mChoose;
        }
        mChoose.putAll(choose);
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createpositiongroup, null);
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
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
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
        IStoreProperty position = mList.get(groupPosition).getPropertyList().get(childPosition);
        holder.name.setText(position.getAlias());

        //处理选中条目
        boolean isChoose = mChoose.get(position.getDeviceID() + position.getChannelID()) != null;
        if (isChoose) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // A new listener is bound on every call, so a recycled row toggles the channel it now
        // shows. The checkbox and the whole row both toggle, and the redraw then sets the checkbox
        // from mChoose.
        holder.check.setOnClickListener(new CheckOnClick(position));
        holder.mLayout.setOnClickListener(new CheckOnClick(position));
        return convertView;
    }

    private class CheckOnClick implements View.OnClickListener {

        private IStoreProperty mIStoreProperty;

        public CheckOnClick(IStoreProperty info) {
            mIStoreProperty = info;
        }

        @Override
        public void onClick(View v) {
            String key = mIStoreProperty.getDeviceID() + mIStoreProperty.getChannelID();
            if (mChoose.get(key) == null) {
                mChoose.put(key, mIStoreProperty);
            } else {
                mChoose.remove(key);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Appends to the groups already shown rather than replacing them, then asks the listener to
     * expand its groups.
     */
    @Override
    public void onDeliveryStoreList(List<IStoreList> data) {
        mList.addAll(data);
        this.notifyDataSetChanged();
        mSListener.onStoreExpandGroup(true);
    }

    /**
     * Does the same as onDeliveryStoreList for callers that hold the store list directly. Calling
     * either one twice with the same stores lists them twice.
     */
    public void updataData(List<IStoreList> list) {
        mList.addAll(list);
        this.notifyDataSetChanged();
        mSListener.onStoreExpandGroup(true);
    }


    /**
     * Returns the live selection map, not a copy, so it keeps changing with later clicks.
     */
    public Map<String, IStoreProperty> getChoose() {
        return mChoose;
    }

    public class GroupViewHolder {
        public TextView store;
    }

    public class PositionViewHolder {
        public TextView name;
        public CheckBox check;
        public RelativeLayout mLayout;
    }

    public interface StoreListener {
        void onStoreExpandGroup(boolean b);
    }

    public void setStoreListener(StoreListener sListener) {
        mSListener = sListener;
    }

}
