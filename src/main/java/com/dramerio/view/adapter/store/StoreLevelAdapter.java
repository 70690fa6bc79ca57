/*
 * Renders one level of a store hierarchy for the video screen. It shows an optional title row for
 * the current node, then one VideoLevelContentRow per layer, all wired to the same click listener.
 * Each render call rebuilds the list from the given data and does not descend into child layers.
 */
package com.dramerio.view.adapter.store;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;
import com.dramerio.view.adapter.store.row.LevelTitleRow;
import com.dramerio.view.adapter.store.row.VideoLevelContentRow;

public class StoreLevelAdapter extends ExRowRecyclerViewAdapter {
    private StoreLayer.Data mData;
    private OnStoreVideoItemClickListener mItemClickListener;

    public StoreLevelAdapter(Context context, OnStoreVideoItemClickListener listener) {
        super(context);

        mItemClickListener = listener;
    }

    public void render(StoreLayer.Data data) {
        mData = data;

        render();
    }

    private void render() {
        mExRowRepo.clear();

        // With null data the rows are cleared and the view is notified so it drops the old rows.
        if (mData == null) {
            notifyDataSetChanged();
            return;
        }

        if (mData.current != null) {
            LevelTitleRow levelTitleRow =  new LevelTitleRow(mContext, mData.current, mItemClickListener);
            mExRowRepo.addLast(levelTitleRow);
        }

        // When there are no layers, the title row added above, if any, stays visible.
        if (mData.layers == null || mData.layers.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        VideoLevelContentRow levelRow;
        // The layers are added in list order, with no sort or numbering applied.
        for (int i = 0; i < mData.layers.size(); i++) {
            levelRow = new VideoLevelContentRow(mContext, mData.layers.get(i), mItemClickListener);
            mExRowRepo.addLast(levelRow);
        }

        notifyDataSetChanged();
    }

}
