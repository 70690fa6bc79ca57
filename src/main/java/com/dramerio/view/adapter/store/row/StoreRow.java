/*
 * Shows a fixed layout with no data: getViewHolder inflates it and onBindViewHolder leaves it
 * unchanged, so the row adds only its view type 4 and the context it passes to the base class.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;

public class StoreRow extends BaseStoreRow {

    public StoreRow(Context context) {
        super(context);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holds the inflated view only and looks up no children.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
