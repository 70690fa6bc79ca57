/*
 * Builds the list of collected stores. Each public render overload saves its inputs in fields,
 * then the private render rebuilds every row from them. It keeps only the stores whose group_id is
 * in the collect list and adds one StoreContentRow per match. A layer must first be set through
 * one of the first two overloads; the collect-list-only overload returns early until one exists.
 * The filter and sort come only from the three-argument overload and persist across later renders.
 */
package com.dramerio.view.adapter.store;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.view.adapter.store.listener.NotifyDataListener;
import com.dramerio.view.adapter.store.listener.OnStoreItemClickListener;
import com.dramerio.view.adapter.store.row.StoreContentRow;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectDataAdapter extends ExRowRecyclerViewAdapter {
    private OnStoreItemClickListener mClickListener;
    private StoreLayer.Data mLayer;
    private String mFilter;
    private int mSort;
    private ArrayList<String> mCollectList;
    public StoreCollectDataAdapter(Context context, OnStoreItemClickListener listener) {
        super(context);

        mClickListener = listener;
    }

    public void render(StoreLayer.Data layer, ArrayList<String> collectList) {
        mLayer = layer;
        mCollectList = collectList;
        render();
    }

    public void render(StoreLayer.Data layer, String filter, int sort) {
        mLayer = layer;
        mFilter = filter;
        mSort = sort;
        render();
    }

    public void render(ArrayList<String> collectList) {
        mCollectList = collectList;

        // Without a layer, the list is only stored, and the next layer render uses it.
        if (mLayer == null) return;

        render();
    }

    private NotifyDataListener mNotifyDataListener;
    private void render() {
        mExRowRepo.clear();

        // An empty or missing store list clears the view without calling the NotifyDataListener,
        // so the listener hears no zero count.
        if (mLayer.stores == null || mLayer.stores.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        List<StoreLayer.Data.StoresBean> storesList = new ArrayList<>();
        for (StoreLayer.Data.StoresBean bean : mLayer.stores) {
            if (mCollectList.contains(bean.group_id)) {
                storesList.add(bean);
            }
        }
        if (null != mNotifyDataListener) {
            mNotifyDataListener.notifyAdapterData(storesList.size());
        }
        for (int i = 0; i < storesList.size(); i++) {

            StoreContentRow row;
            // Every row gets true here because only collected matches reach this loop. Each row
            // also gets a one-based index, so the third match gets 3.
            row = new StoreContentRow(mContext, storesList.get(i), mFilter, true, mClickListener, mSort, i + 1);

            mExRowRepo.addLast(row);
        }

        notifyDataSetChanged();
    }

    public void setNotifyDataListener(NotifyDataListener mNotifyDataListener) {
        this.mNotifyDataListener = mNotifyDataListener;
    }
}
