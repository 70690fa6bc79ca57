/*
 * Separator row that reports VIEW_TYPE_SPLIT and only inflates a fixed layout; it carries no data.
 */
package com.dramerio.view.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;

public class ChargeSpitRow extends BaseViewListRow {
    public ChargeSpitRow(Context context) {
        super(context);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_SPLIT;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_none_item, parent, false));
    }

    /**
     * There is nothing to bind because the inflated layout holds no data, so a recycled holder
     * needs no reset.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View inflate) {
            super(inflate);
        }
    }
}
