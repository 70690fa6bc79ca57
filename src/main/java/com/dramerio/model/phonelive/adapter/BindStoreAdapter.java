/*
 * A list adapter that shows stores, each with a check box, and keeps at most one store selected,
 * stored in mChoose. updateAdapter replaces the rows and, when a row's store id equals the id
 * given to the constructor, makes that store the selection. getView sets each row's check state
 * from mChoose. Tapping a row, its name or its box replaces the selection, reports the id to the
 * listener and redraws every row, so updateAdapter, getView and the click handler all share
 * mChoose.
 */
package com.dramerio.model.phonelive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.phonelive.R;
import com.dramerio.model.thridpart.common.StoresDataItems;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindStoreAdapter extends BaseAdapter {

    private Context mContext;
    private String mBindStore = "";
    private List<IStoreList> mList;
    private List<StoresDataItems> mListAll = new ArrayList<StoresDataItems>();
    private Map<String, StoresDataItems> mChoose;
    private OnSelectStoreListener mListener;

    public BindStoreAdapter(Context context, String bindStoreId) {
        this.mContext = context;
        this.mBindStore = bindStoreId;
        mList = new ArrayList<IStoreList>();
        mChoose = new HashMap<String, StoresDataItems>();
    }

    public void setListener(OnSelectStoreListener listener) {
        this.mListener = listener;
    }

    public void updateAdapter(List<IStoreList> list) {
        mList.clear();
        // A null list leaves the adapter empty: mList has just been cleared, so adding it to
        // itself adds nothing.
        mList.addAll(list == null ? mList : list);
        for (IStoreList st : mList) {
            // Only a matching row resets the selection; when no row matches the bound id, the
            // earlier choice stays in mChoose.
            if (st.getStoreId().equals(mBindStore)) {
                mChoose.clear();
                mChoose.put(mBindStore, new StoresDataItems(st.getStoreId(), st.getStoreName()));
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_switchstore_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.wechatvip_switchstore_item_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.wechatvip_switchstore_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoresDataItems store = new StoresDataItems(mList.get(position).getStoreId(), mList.get(position).getStoreName());
        holder.name.setText(mList.get(position).getStoreName());

        StoresDataItems item = mChoose.get(store.device_auto_id);
        // Views are recycled, so the box is unchecked first; otherwise a reused row would keep the
        // check of the row it last showed.
        holder.check.setChecked(false);
        // The row is checked only when mChoose has an entry under this row's key whose
        // device_auto_id also equals the row's store id.
        if (item != null && mList.get(position).getStoreId().equals(item.device_auto_id)) {
            holder.check.setChecked(true);
        }
        // Listeners are set on every bind so a recycled view acts on the store it now shows, not
        // the one it was created for.
        convertView.setOnClickListener(new CheckOnClick(store));
        holder.name.setOnClickListener(new CheckOnClick(store));
        holder.check.setOnClickListener(new CheckOnClick(store));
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
            String key = mIStoreProperty.device_auto_id;
            // Clearing before the put keeps a single selected store.
            mChoose.clear();
            mChoose.put(key, mIStoreProperty);
            if(mListener != null) {
                mListener.OnSelect(mIStoreProperty.device_auto_id);
            }
            L.d("storepick", "当前选择门店：" + mIStoreProperty.device_auto_id + "," + mIStoreProperty.alias);
            // The redraw unchecks the row that was selected before.
            notifyDataSetChanged();
        }
    }

    public interface OnSelectStoreListener {
        /**
         * Receives the device_auto_id of the store just tapped.
         */
        void OnSelect(String devAutoId);
    }

}
