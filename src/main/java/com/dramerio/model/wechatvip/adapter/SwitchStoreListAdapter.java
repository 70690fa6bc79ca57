/*
 * Shows stores as checkable rows but allows a single selected store, so the map holds zero or one
 * entry at all times. updateAdapter preselects the bound store if it appears in the new list. A
 * row click replaces the selection with that row, reports the id to the listener and redraws.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.common.StoresDataItems;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.wechatvip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchStoreListAdapter extends BaseAdapter {

    private Context mContext;
    private Map<String, StoresDataItems> mChoose;
    /**
     * Compared with equals against each store id; null or an id missing from the list preselects
     * nothing.
     */
    private String mBindStore = "";//绑定门店
    private List<IStoreList> mList;
    private OnSelectStoreListener mListener;

    public SwitchStoreListAdapter(Context context, String bindStore) {
        mContext = context;
        mBindStore = bindStore;
        mList = new ArrayList<>();
        mChoose = new HashMap<>();
    }

    public void setListener(OnSelectStoreListener l) {
        this.mListener = l;
    }

    //选择监听
    public interface OnSelectStoreListener {
        public void OnSelect(String store_id);
    }

    public void updateAdapter(List<IStoreList> list) {
        mList.clear();
        // A null list leaves mList empty because it was cleared just before.
        mList.addAll(list == null ? mList : list);
        for (IStoreList store : mList) {
            // The selection is replaced only when the bound store is present; otherwise a store
            // picked by an earlier click stays in the map. Example: bound S1 missing from the new
            // list, with S2 clicked before, keeps S2 selected.
            if (store.getStoreId().equals(mBindStore)) {
                mChoose.clear();
                mChoose.put(mBindStore, new StoresDataItems(store.getStoreId(), store.getStoreName()));
            }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_switchstore_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.wechatvip_switchstore_item_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.wechatvip_switchstore_item_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoresDataItems storeList = new StoresDataItems(mList.get(position).getStoreId(), mList.get(position).getStoreName());
        holder.name.setText(mList.get(position).getStoreName());
        StoresDataItems item = mChoose.get(storeList.device_auto_id);
        // Reset first because a recycled row still carries the previous row's check state.
        holder.check.setChecked(false);
        if (item != null && mList.get(position).getStoreId().equals(item.device_auto_id)) {
            holder.check.setChecked(true);
        }
        // Listeners are rebuilt on each bind so a recycled row selects the store it now shows.
        convertView.setOnClickListener(new CheckOnClick(storeList));
        holder.name.setOnClickListener(new CheckOnClick(storeList));
        holder.check.setOnClickListener(new CheckOnClick(storeList));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        CheckBox check;
    }

    private class CheckOnClick implements View.OnClickListener {

        private StoresDataItems mIStoreProperty;

        public CheckOnClick(StoresDataItems property) {
            mIStoreProperty = property;
        }

        @Override
        public void onClick(View v) {
            String id = mIStoreProperty.device_auto_id;
            // Clearing before the put keeps a single selection. Clicking the row that is already
            // selected leaves it selected and still calls the listener.
            mChoose.clear();
            mChoose.put(id, mIStoreProperty);
            if (mListener != null) {
                mListener.OnSelect(mIStoreProperty.device_auto_id);
            }
            L.d("devlog", "当前选择门店：" + mIStoreProperty.device_auto_id + "," + mIStoreProperty.alias);
            notifyDataSetChanged();
        }
    }

}
