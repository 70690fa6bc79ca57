/*
 * Backs one list with either of two data sets, store ranking rows or abnormal-type count rows,
 * chosen by the mStoreSort flag. Both lists are given at construction and kept by reference.
 * updateAdapter only flips the flag and redraws, so getCount, getItem and getView all branch on
 * the same flag to stay consistent. Every row uses one layout with a name text and a number text.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.StoreRankEntity;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.utils.StoreManagerUtils;

import java.util.ArrayList;

public class StoreSortAdapter extends BaseAdapter {
    private ArrayList<StoreRankEntity.StoreRankDataItem> mDataList;
    private ArrayList<AnalysisOverviewEntity.AnalysisAbnormalItem> mTypeList;
    private Context mContext;
    /**
     * True shows mDataList and false shows mTypeList; it starts as true.
     */
    private boolean mStoreSort;

    public StoreSortAdapter(Context context, ArrayList<StoreRankEntity.StoreRankDataItem> list, ArrayList<AnalysisOverviewEntity.AnalysisAbnormalItem> typeList) {
        mContext = context;
        mDataList = list;
        mTypeList = typeList;
        mStoreSort = true;
    }

    public void updateAdapter(boolean store) {
        mStoreSort = store;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not reached for it.
        if (mStoreSort) {
            return mDataList != null ? mDataList.size() : 0;
        } else {
            return mTypeList != null ? mTypeList.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mStoreSort) {
            return mDataList.get(position);
        } else {
            return mTypeList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and their two text views cached in a tag holder. Both modes share
        // the layout, so a row inflated in one mode can be recycled in the other.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_store_sort_item, null);
            holder.storeName = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.number = (TextView) convertView.findViewById(R.id.number_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both text fields are set on every call, so a recycled row never keeps text from its
        // previous position.
        if (mStoreSort) {
            holder.storeName.setText(mDataList.get(position).store_name);
            holder.number.setText(mDataList.get(position).unusual_trade_cnt);
        } else {
            holder.storeName.setText(StoreManagerUtils.getCorrectStr(mTypeList.get(position).name, mContext));
            holder.number.setText(mTypeList.get(position).cnt);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView storeName, number;
    }
}
