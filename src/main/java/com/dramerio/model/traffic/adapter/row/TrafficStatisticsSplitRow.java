/*
 * Inflates list_item_split as a fixed separator row and binds nothing, so every instance looks the
 * same.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;

public class TrafficStatisticsSplitRow extends TrafficStatisticsBaseRow {

    public TrafficStatisticsSplitRow(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_split, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getViewType() {
        // Fixed view type for this row.
        return 10;
    }

    /**
     * Holder with no cached views, since binding touches nothing.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
