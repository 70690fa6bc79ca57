/*
 * Backs an expandable list in which each group is one store and its children are that store's
 * channels. On construction it starts an asynchronous store list query through CStoreManager. The
 * result is kept in mStoreList and used only to turn a group's storeId into a display name.
 * updateAdapter replaces the groups and then tells the StoreListener to expand, so
 * setStoreListener has to be called before the first update or that call throws. Group headers
 * show the store name and the group's overlayNum; child rows show the channel alias or, without
 * one, the device auto ID.
 */
package com.dramerio.model.posoverlay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.posoverlay.utils.StoreChannelExpandableList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;

public class PosOverlayStoresAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    public List<StoreChannelExpandableList> mList;
    /**
     * Filled by the query callback; it stays empty until the query succeeds and is left as it is
     * if the query fails.
     */
    private List<IStoreList> mStoreList = new ArrayList<IStoreList>();
    private StoreListener mSListener;

    public PosOverlayStoresAdapter(Context context, String trade_id) {
        mContext = context;
        mList = new ArrayList<StoreChannelExpandableList>();

        // The callback only refills mStoreList and does not call notifyDataSetChanged, so fetched
        // names appear the next time the groups are redrawn.
        CStoreManager.getInstance().queryStoreList("", new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> data) {
                L.w("jdoe", "门店列表查询成功,店数:" + data.size());
                mStoreList.clear();
                mStoreList.addAll(data);
            }

            @Override
            public void onStoreListFailed(VolleyEntity request) {
                L.w("jdoe", "门店列表查询失败");
            }
        });
    }

    public void updateAdapter(List<StoreChannelExpandableList> list) {
        L.d("jdoe", "更新叠加门店适配器");
        mList.clear();
        mList.addAll(list);
        // The listener is called with true on every update, before notifyDataSetChanged.
        mSListener.onStoreExpandGroup(true);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the channels of the group at that position; a store with 4 channels
        // yields 4 child rows.
        return mList.get(groupPosition).channels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList != null ? mList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).channels.get(childPosition);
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
        // Returning false tells the list that IDs are positions, which may point to different
        // items after updateAdapter.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_listview_overlaystores_group, null);
            holder = new GroupViewHolder();
            holder.store = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_group_store);
            holder.num = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_group_num);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        StoreChannelExpandableList entity = mList.get(groupPosition);
        // Linear search by store ID; the first match sets the name and ends the loop.
        for (IStoreList sInfo : mStoreList) {
            if (sInfo.getStoreId().equals(entity.storeId)) {
                holder.store.setText(sInfo.getStoreName());
                break;
            }
        }
        // The count is passed as a string into the str_posoverlay_29 format resource, so
        // overlayNum 5 is inserted as "5".
        holder.num.setText(mContext.getResources().getString(R.string.str_posoverlay_29, String.valueOf(entity.overlayNum)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_listview_overlaystores_child, null);
            holder.device = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_child_device);
            holder.more = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_child_more);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        IStoreChannel entity = mList.get(groupPosition).channels.get(childPosition);
        // The alias is used when it is non-null and non-empty; a channel whose alias is empty
        // falls back to its device auto ID.
        holder.device.setText(entity.getAlias() != null && entity.getAlias().length() != 0 ? entity.getAlias() : entity.getDeviceAutoId());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child click listeners receive events.
        return true;
    }

    public void setStoreListener(StoreListener mSListener) {
        this.mSListener = mSListener;
    }

    public interface StoreListener {
        void onStoreExpandGroup(boolean isExpand);
    }

    public class GroupViewHolder {
        TextView store;
        TextView num;
    }

    public class ChildViewHolder {
        TextView device;
        TextView more;
    }

}
