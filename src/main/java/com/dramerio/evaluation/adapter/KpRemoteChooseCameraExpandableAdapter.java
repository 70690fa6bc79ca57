/*
 * Shows stores as the groups of an expandable list and each store's channels as the children.
 * Group rows show the store name, and child rows show the channel alias. updateAdapter replaces
 * the whole store list. The icon on each group row is shown or hidden according to whether the
 * kaohe RadioButton is checked at the moment that row is bound. Group and child ids are plain
 * positions, and hasStableIds reports false.
 */
package com.dramerio.evaluation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramerio.evaluation.bean.StoreWithChannel;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.ArrayList;
import java.util.List;

public class KpRemoteChooseCameraExpandableAdapter extends BaseExpandableListAdapter {

    private BaseActivity mContext;
    private List<StoreWithChannel> mList;
    /**
     * Read on every group bind. After its checked state changes, the icons update only once rows
     * are rebound, for example through notifyDataSetChanged.
     */
    private RadioButton kaohe;

    public KpRemoteChooseCameraExpandableAdapter(BaseActivity context,RadioButton kaohe){
        mContext = context;
        mList = new ArrayList<>();
        this.kaohe = kaohe;
    }

    /**
     * Clears and copies rather than keeping the caller's list. Passing null throws from addAll
     * after the old rows have already been cleared.
     */
    public void updateAdapter(List<StoreWithChannel> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public IStoreChannel getChild(int groupPosition, int childPosition) {
        // Children come straight from the group's channels list, which must be non-null for this
        // call and for the children count.
        return mList.get(groupPosition).channels.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its index within its group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).channels.size();
    }

    @Override
    public StoreWithChannel getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holders are created only when no recycled view is passed in. Otherwise they are read
        // back from the view's tag.
        GroupViewHolder holder = null;
        if(null == convertView){
            convertView = View.inflate(mContext, R.layout.kpremotecameraitem,null);
            holder = new GroupViewHolder();
            holder.kpremotecamerae_name=convertView.findViewById(R.id.kpremotecamerae_name);
            holder.bkhr_iv=convertView.findViewById(R.id.bkhr_iv);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled group view may still carry the previous
        // visibility.
        holder.bkhr_iv.setVisibility(kaohe.isChecked()?View.VISIBLE:View.GONE);
        StoreWithChannel parent2 = mList.get(groupPosition);
        holder.kpremotecamerae_name.setText(parent2.storeName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PositionViewHolder holder = null;
        if (null == convertView){
            holder = new PositionViewHolder();
            convertView = View.inflate(mContext, R.layout.kpremotecameraexpanditem,null);
            holder.kpremotecameraexpand_name = convertView.findViewById(R.id.kpremotecameraexpand_name);
            convertView.setTag(holder);
        }else{
            holder = (PositionViewHolder) convertView.getTag();
        }
        IStoreChannel storeChannel = mList.get(groupPosition).channels.get(childPosition);
        // Children show only the channel alias.
        holder.kpremotecameraexpand_name.setText(storeChannel.getAlias());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's child-click listener.
        return true;
    }

    public class GroupViewHolder{
        TextView  kpremotecamerae_name;
        ImageView bkhr_iv;
    }

    public class PositionViewHolder{
        TextView kpremotecameraexpand_name;
    }

}
