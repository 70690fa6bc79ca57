/*
 * Renders a store hierarchy in two modes. Tree mode, started by render(), shows a title row for
 * the current layer and a LevelRow, then walks the layers depth-first. It adds a LevelContentRow
 * per layer, and after a node's layers it adds a StoreRow header and a StoreContentRow per store.
 * Store mode, started by renderStore, shows mStores as a flat list. mShowStore records the mode so
 * that a collect-list update redraws the right one. Each store row's collected flag comes from the
 * adapter's own copy of the collect list.
 */
package com.dramerio.view.adapter.store;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreItemClickListener;
import com.dramerio.view.adapter.store.row.LevelContentRow;
import com.dramerio.view.adapter.store.row.LevelRow;
import com.dramerio.view.adapter.store.row.LevelTitleRow;
import com.dramerio.view.adapter.store.row.StoreContentRow;
import com.dramerio.view.adapter.store.row.StoreRow;

import java.util.ArrayList;

public class StoreDataAdapter extends ExRowRecyclerViewAdapter {
    private OnStoreItemClickListener mClickListener;
    private StoreLayer.Data mLayer;
    private String mFilter;
    private int mSort;
    private ArrayList<StoreLayer.Data.StoresBean> mStores;
    private ArrayList<String> mCollectList;
    public StoreDataAdapter(Context context, OnStoreItemClickListener listener) {
        super(context);

        // The collect list belongs to this adapter and is refilled by copying. Callers' lists are
        // never kept, and a null argument leaves the previous contents in place.
        mCollectList = new ArrayList<>();
        mClickListener = listener;
    }

    private boolean mShowStore;

    public void render(StoreLayer.Data layer, ArrayList<String> collectList) {
        mShowStore = false;

        mLayer = layer;

        if (collectList != null) {
            mCollectList.clear();
            mCollectList.addAll(collectList);
        }

        render();
    }

    public void render(StoreLayer.Data layer, String filter, int sort) {
        mShowStore = false;

        mLayer = layer;

        mFilter = filter;
        mSort = sort;

        render();
    }

    public void render(ArrayList<String> collectList) {
        if (collectList != null) {
            mCollectList.clear();
            mCollectList.addAll(collectList);
        }

        // This check applies in store mode too: before any layer has been set, a collect update
        // does not redraw the flat list.
        if (mLayer == null) return;

        if (!mShowStore) {
            render();
        } else {
            renderStore();
        }
    }

    /**
     * mLayer must be set before this is called, because mLayer.current is read without a null
     * check. Calling it also switches back to tree mode.
     */
    public void render()  {
        mShowStore = false;

        mExRowRepo.clear();

        LevelTitleRow levelTitleRow =  new LevelTitleRow(mContext, mLayer.current);
        mExRowRepo.addLast(levelTitleRow);

        LevelRow levelRow = new LevelRow(mContext);
        mExRowRepo.addLast(levelRow);

        renderLayerTree(mLayer, true);

        notifyDataSetChanged();
    }

    private void renderLayerTree(StoreLayer.Data data, boolean isRoot) {
        if (data.layers != null && !data.layers.isEmpty()) {
            int layerCount = data.layers.size();
            for (int i = 0; i < layerCount; i++) {
                // Only root-level rows get the chosen sort; nested rows get sort 1. The index rule
                // applies at every depth. For example, with 4 layers and sort 3, i=0 gets index 4
                // and i=3 gets index 1.
                StoreLayer.Data.LayersBean layer = data.layers.get(i);

                // sort 3 numbers the rows in reverse order
                LevelContentRow layerRow = new LevelContentRow(mContext, layer, mFilter, mClickListener, isRoot ? mSort : 1, mSort == 3 ? layerCount - i : i + 1);
                mExRowRepo.addLast(layerRow);

                // A child subtree is rendered right after its parent row, and only when that layer
                // is marked expanded, which gives depth-first order.
                if (layer.child != null && layer.expand) {
                    renderLayerTree(layer.child, false);
                }
            }
        }

        if (data.stores != null && !data.stores.isEmpty()) {
            // The StoreRow header appears only when the same node also has layers, so it separates
            // those layers from the stores.
            if (data.layers != null && !data.layers.isEmpty()) {
                StoreRow storeRow = new StoreRow(mContext);
                mExRowRepo.addLast(storeRow);
            }

            int storeCount = data.stores.size();
            for (int i = 0; i < storeCount; i++) {
                // Each store is looked up in the copied collect list, so its collected state
                // reflects the latest render(collectList) call.
                boolean collected = mCollectList.contains(data.stores.get(i).group_id);
                StoreContentRow row;
                row = new StoreContentRow(mContext, data.stores.get(i), mFilter, collected, mClickListener, isRoot ? mSort : 1, mSort == 3 ? storeCount - i : i + 1);

                mExRowRepo.addLast(row);
            }
        }
    }

    public void render(ArrayList<StoreLayer.Data.StoresBean> stores, String filter, int sort, boolean showStore) {
        mStores = stores;

        mFilter = filter;
        mSort = sort;

        mShowStore = showStore;

        renderStore();
    }

    /**
     * Uses the most recent mStores, filter and sort. If mStores is null or empty, the list is just
     * cleared.
     */
    private void renderStore(){
        mExRowRepo.clear();

        if (mStores != null && !mStores.isEmpty()) {
            int size = mStores.size();
            for (int i = 0; i < size; i++) {
                boolean collected = mCollectList.contains(mStores.get(i).group_id);

                // Sort is passed unchanged here, whereas nested tree rows receive 1. The index
                // counts down with sort 3, so 5 stores are numbered 5 to 1.
                StoreContentRow storeRow = new StoreContentRow(mContext, mStores.get(i), mFilter, collected, mClickListener, mSort, mSort == 3 ? size - i : i + 1);
                mExRowRepo.addLast(storeRow);
            }
        }

        notifyDataSetChanged();
    }
}
