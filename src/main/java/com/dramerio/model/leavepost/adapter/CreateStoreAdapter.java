/*
 * Lists the stores a user can pick for a new leave-post setting and tracks a multi-selection keyed
 * by store ID. The constructor reads a comma-separated "store_ids" extra from the launching
 * activity's intent. It then asks the store factory for the permitted store list, passing itself
 * as the callback, and onDeliveryStoreList fills the rows while leaving out those IDs. Each row's
 * checkbox and its surrounding layout share one toggle listener that edits mChooseMap and redraws.
 * getView always sets the checkbox from that map, so the map is the source of truth, and callers
 * read it through getMutilChoose.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.activity.LeavePostCreateStoreActivity;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateStoreAdapter extends BaseAdapter implements IStoreCallback<List<IStoreList>>{

    private Context mContext;
    private List<IStoreList> mList;
    private IStoreList mChoose;
    private Map<String, IStoreList> mChooseMap;
    private String mStoreCreates;
    /**
     * Cap checked in CheckOnClick before a new store is added; removing a store is never limited.
     */
    private final int MAX_SELECT_STORE = 50;

    public CreateStoreAdapter(LeavePostCreateStoreActivity cContext) {
        this.mContext = cContext;
        mList = new ArrayList<>();
        mChooseMap = new HashMap<>();
        // Kept as raw text and only split when the list arrives in onDeliveryStoreList; null or
        // empty means no store is hidden.
        mStoreCreates= cContext.getIntent().getStringExtra("store_ids");
        // The request runs with this adapter as its callback, so rows appear only once
        // onDeliveryStoreList is called; until then getCount returns 0.
        LeavePostMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission(null, this);
    }

    public void updateAdapter(IStoreList choose) {
        mChoose = choose;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection with the given map's entries; a null map leaves the selection
     * empty, since the map is cleared before putAll adds its own now-empty contents.
     */
    public void updateAdapter(Map<String, IStoreList> choose) {
        mChooseMap.clear();
        mChooseMap.putAll(choose == null ? mChooseMap : choose);
        notifyDataSetChanged();
    }

    public IStoreList getChoose() {
        return mChoose;
    }

    @Override
    public void onDeliveryStoreList(List<IStoreList> list) {
        // Cleared first so that a null or empty delivery shows no rows instead of the previous
        // ones.
        mList.clear();
        if(list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Skip stores that already have a leave-post setting
        if(mStoreCreates!=null && mStoreCreates.length()>0){
            List<String> excluded = new ArrayList<>();
            for (String id : mStoreCreates.split(",")) {
                // Trimmed so a list such as "a, b" still matches the IDs exactly.
                excluded.add(id.trim());
            }
            for (IStoreList iStoreList : list) {
                // Whole-id match against the comma-separated list, so only exactly listed stores
                // are hidden.
                if(!excluded.contains(iStoreList.getStoreId())){
                    mList.add(iStoreList);
                }
            }
        }else{
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_createstore, null);
            holder.name = (TextView) convertView.findViewById(R.id.createStoreName);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        IStoreList item = mList.get(position);
        holder.name.setText(item.getStoreName());
        // The checked state is read from mChooseMap on every bind, which also overrides the
        // CheckBox's own toggle when a click was refused.
        holder.check.setChecked(mChooseMap.get(item.getStoreId()) != null ? true : false);
        // New listeners are set on each bind so that a recycled row toggles the item it now shows,
        // not the one it showed before.
        holder.check.setOnClickListener(new CheckOnClick(item));
        holder.mLayout.setOnClickListener(new CheckOnClick(item));
        return convertView;
    }

    /**
     * Returns the live map, so changes the caller makes show up in the rows on the next redraw.
     */
    public Map<String, IStoreList> getMutilChoose() {
        return mChooseMap;
    }

    private class ViewHolder {

        RelativeLayout mLayout;
        TextView name;
        CheckBox check;
    }

    private class CheckOnClick implements View.OnClickListener{

        private IStoreList mIStoreList;

        public CheckOnClick(IStoreList mIStoreList) {
            this.mIStoreList = mIStoreList;
        }

        @Override
        public void onClick(View v) {
            // Toggles by store ID. An absent ID is added unless the map already holds more than
            // MAX_SELECT_STORE entries; in that case a toast is shown and nothing changes. A
            // present ID is removed.
            if (mChooseMap.get(mIStoreList.getStoreId()) == null) {
                if(mChooseMap.size()>MAX_SELECT_STORE){
                    Toast.makeText(mContext,R.string.select_store_tip,Toast.LENGTH_SHORT).show();
                    return;
                }
                mChooseMap.put(mIStoreList.getStoreId(), mIStoreList);
            } else
                mChooseMap.remove(mIStoreList.getStoreId());
            notifyDataSetChanged();
        }
    }
}
