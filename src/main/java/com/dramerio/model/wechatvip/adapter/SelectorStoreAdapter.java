/*
 * Shows a list of stores as checkable rows and keeps a selection of several stores in a map keyed
 * by store id. Bound ids come from the constructor or updateChoose, but they become checked rows
 * only when updateAdapter runs. That call rebuilds the selection from the bound ids that match the
 * new list. Each row click toggles its store in the map, redraws the list and reports the id to
 * the listener, and getChoose copies the current selection into a ChooseListEntity.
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
import com.dramerio.model.wechatvip.http.entity.ChooseListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectorStoreAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds only stores the user has checked or that updateAdapter preselected from mBindStore;
     * rows look entries up by the item's device_auto_id.
     */
    private Map<String, StoresDataItems> mChoose;//当前选择门店
    /**
     * The adapter's own copy of the caller's ids, read only by updateAdapter when it rebuilds the
     * selection.
     */
    private List<String> mBindStore = new ArrayList<>();//绑定门店
    private List<StoresDataItems> mListAll = new ArrayList<>();
    private List<IStoreList> mList;//当前门店集合
    private OnSelectStoreListener mListener;

    public SelectorStoreAdapter(Context context, List<String> bindStore) {
        mContext = context;
        // mBindStore starts empty, so a null argument adds nothing and leaves no bound stores.
        mBindStore.addAll(bindStore == null ? mBindStore : bindStore);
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

    /**
     * Replaces the bound ids without touching the current selection, so call updateAdapter
     * afterwards for the new ids to show as checked rows.
     */
    public void updateChoose(List<String> bindStore) {
        mBindStore.clear();
        mBindStore.addAll(bindStore == null ? mBindStore : bindStore);
    }

    public void updateAdapter(List<IStoreList> list) {
        mList.clear();
        // Clearing first means a null list leaves mList empty instead of keeping the old rows.
        mList.addAll(list == null ? mList : list);
        // Checks made by clicks are discarded here; only bound ids found in the new list survive.
        // Example: bound [A, C] with list [A, B] leaves a selection of just A.
        mChoose.clear();
        for (String bingStore : mBindStore) {
            for (IStoreList store : mList) {
                if (store.getStoreId().equals(bingStore)) {
                    mChoose.put(bingStore, new StoresDataItems(store.getStoreId(), store.getStoreName()));
                    // Only the first row with a matching id is used, so a duplicate id in the list
                    // yields one entry.
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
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

        StoresDataItems storeList = new StoresDataItems(mList.get(i).getStoreId(), mList.get(i).getStoreName());
        holder.name.setText(mList.get(i).getStoreName());
        StoresDataItems item = mChoose.get(storeList.device_auto_id);
        // Reset before the lookup because a recycled row still carries the previous row's check
        // state.
        holder.check.setChecked(false);
        if (item != null && mList.get(i).getStoreId().equals(item.device_auto_id)) {
            holder.check.setChecked(true);
        }
        // New listeners on every bind make a recycled row toggle the store it shows now, not the
        // earlier one. The row, its name and its checkbox all toggle the same entry.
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
            StoresDataItems item = mChoose.get(id);
            // A second click on the same row removes it. The listener gets the id on both add and
            // remove, so the id alone does not say which happened.
            if (item != null) {
                mChoose.remove(id);
            } else {
                mChoose.put(id, mIStoreProperty);
            }
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.OnSelect(mIStoreProperty.device_auto_id);
            }
            L.d("devlog", "当前操作门店：" + mIStoreProperty.device_auto_id + "," + mIStoreProperty.alias);
        }
    }

    /**
     * Builds a new entity on each call. Entries follow HashMap iteration order, not list order,
     * and an empty selection gives an empty list.
     */
    public ChooseListEntity getChoose() {
        ChooseListEntity entity = new ChooseListEntity();
        Iterator<Map.Entry<String, StoresDataItems>> iterator = mChoose.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, StoresDataItems> next = iterator.next();
            StoresDataItems value = next.getValue();
            entity.list.add(new ChooseListEntity.Obj(value.device_auto_id, value.alias));
        }
        return entity;
    }

}
