/*
 * Builds the flat row list for a store video screen: a head row with online-rate data, a filter
 * row carrying the chosen layer and state names, then one content row per store, each flagged as
 * collected or not. Callers push data through the render overloads. Each overload saves its
 * argument and rebuilds every row from the saved fields, so the last value given for each field
 * stays in effect.
 */
package com.dramerio.view.adapter.store;

import android.content.Context;

import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;
import com.dramerio.view.adapter.store.row.StoreFilterRow;
import com.dramerio.view.adapter.store.row.StoreHeadRow;
import com.dramerio.view.adapter.store.row.StoreRow;
import com.dramerio.view.adapter.store.row.VideoStoreContentRow;

import java.util.ArrayList;
import java.util.List;

public class StoreVideoAdapter extends ExRowRecyclerViewAdapter {
    private OnStoreVideoItemClickListener mItemClickListener;
    private StoreLayer.Data               mData;
    /**
     * Group ids of collected stores; a store row counts as collected when its group_id is
     * contained in this list, compared with equals.
     */
    private ArrayList<String>             mCollectList;

    private String                                      mLayerName;
    private String                                      mStateName;
    private StoreOnLineRateEntity                       mOnLineRateEntity;
    /**
     * Used only while isOnlyShowStore is true, in place of mData.stores.
     */
    private ArrayList<StoreLayer.Data.StoresBean> mStores;
    private boolean isOnlyShowStore = false;

    public StoreVideoAdapter(Context context, OnStoreVideoItemClickListener listener) {
        super(context);
        mItemClickListener = listener;
    }

    /**
     * Each render overload changes only the fields it is given and then rebuilds the whole list,
     * so the other fields keep their earlier values.
     */
    public void render(StoreLayer.Data data, ArrayList<String> list) {
        mData = data;
        mCollectList = list;
        render();
    }

    public void render(ArrayList<String> list) {
        mCollectList = list;
        render();
    }

    public void render(StoreLayer.Data data) {
        mData = data;
        render();
    }

    public void render(ArrayList<StoreLayer.Data.StoresBean> data,boolean isOnlyStore) {
        this.isOnlyShowStore = isOnlyStore;
        mStores = data;
        render();
    }

    public void render(StoreOnLineRateEntity onLineRateEntity) {
        mOnLineRateEntity = onLineRateEntity;
        render();
    }

    /**
     * The name setters do not rebuild; a new name shows on the next render call.
     */
    public void setLayerName(String name) {
        mLayerName = name;
    }

    public void setStateName(String name) {
        mStateName = name;
    }

    public void setOnlyShowStore(boolean onlyShowStore){
        this.isOnlyShowStore =onlyShowStore;
    }

    /**
     * Clears and refills the rows in a fixed order: head, filter, an optional StoreRow title, then
     * one content row per store.
     */
    private void render() {
        mExRowRepo.clear();
        mExRowRepo.addLast(new StoreHeadRow(mContext, mOnLineRateEntity));

        StoreFilterRow filterRow = new StoreFilterRow(mContext, mItemClickListener);
        // An empty or null name is not passed on, so the filter row is left without that name.
        if (!TextUtil.isEmpty(mLayerName)) {
            filterRow.setLayerName(mLayerName);
        }
        if (!TextUtil.isEmpty(mStateName)) {
            filterRow.setStateName(mStateName);
        }
        mExRowRepo.addLast(filterRow);

        // In store-only mode the StoreRow title is left out and mStores is listed instead of
        // mData.stores.
        if(!isOnlyShowStore) {
            if (null != mData.stores && !mData.stores.isEmpty()) {
                mExRowRepo.addLast(new StoreRow(mContext));
                setCollectData2View(mData.stores);
            }
        } else {
            if (null != mStores && !mStores.isEmpty()) {
                setCollectData2View(mStores);
            }
        }

        // Needed because the list was rebuilt from scratch, so positions cannot be matched to the
        // old rows.
        notifyDataSetChanged();
    }

    private void setCollectData2View(List<StoreLayer.Data.StoresBean> storeList) {
        if (null == storeList || storeList.isEmpty()) {
            return;
        }
        for (int i = 0; i < storeList.size(); i++) {
            boolean hasCollect = mCollectList.contains(storeList.get(i).group_id);
            VideoStoreContentRow row = new VideoStoreContentRow(mContext, storeList.get(i), hasCollect, mItemClickListener,isOnlyShowStore);
            mExRowRepo.addLast(row);
        }
    }
}
