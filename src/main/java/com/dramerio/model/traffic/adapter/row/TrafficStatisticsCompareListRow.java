/*
 * Row that inflates traffic_item_compare_list and fills its inner RecyclerView, laid out
 * horizontally, with a TrafficStatisticsCompareListAdapter over the CompareData given at
 * construction. The row holds that data and hands it to a fresh adapter each time it is bound.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.traffic.adapter.TrafficStatisticsCompareListAdapter;
import com.dramerio.model.traffic.utils.CompareData;

public class TrafficStatisticsCompareListRow extends TrafficStatisticsBaseRow {

    private CompareData mCompareData;

    /**
     * compareData is stored as given and used on every bind.
     */
    public TrafficStatisticsCompareListRow(Context context, CompareData compareData) {
        super(context);
        mCompareData = compareData;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_compare_list, parent, false));
    }

    /**
     * Each bind creates a new layout manager and a new adapter over the same mCompareData, so the
     * inner list is rebuilt from that data every time; position is not used.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder)holder).rvCompareList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ((ViewHolder)holder).rvCompareList.setAdapter(new TrafficStatisticsCompareListAdapter(mContext, mCompareData));
    }

    /**
     * Returns code 2 so this row is kept apart from the other row kinds.
     */
    @Override
    public int getViewType() {
        return ITEM_TYPE_COMPARE_LIST;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvCompareList;

        public ViewHolder(View itemView) {
            super(itemView);
            rvCompareList = (RecyclerView) itemView.findViewById(R.id.rv_compare_list);
        }
    }
}
