/*
 * Row that inflates a fixed layout and binds no data, so every instance looks the same and ignores
 * its position.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;

public class LevelRow extends BaseStoreRow {
    public LevelRow(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_level, parent, false));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_LEVEL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * Holds no view references, since onBindViewHolder has nothing to set.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
