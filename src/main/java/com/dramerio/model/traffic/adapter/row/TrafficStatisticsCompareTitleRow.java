/*
 * Row that inflates traffic_item_compare_title and shows the title of the CompareData given at
 * construction. The text view is hidden when there is no title.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.traffic.utils.CompareData;

public class TrafficStatisticsCompareTitleRow extends TrafficStatisticsBaseRow {

    private CompareData mCompareData;

    public TrafficStatisticsCompareTitleRow(Context context, CompareData compareData) {
        super(context);
        mCompareData = compareData;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_compare_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null mCompareData, or a null or empty title, hides the view. The other branch sets
        // VISIBLE again because a recycled holder may have been hidden by an earlier bind.
        if (mCompareData != null && !TextUtils.isEmpty(mCompareData.title)) {
            ((ViewHolder)holder).title.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).title.setText(mCompareData.title);
        } else
            ((ViewHolder)holder).title.setVisibility(View.GONE);

    }

    /**
     * Returns code 1, which marks the compare-title row kind.
     */
    @Override
    public int getViewType() {
        return ITEM_TYPE_COMPARE_TITLE;
    }

    /**
     * Holds the single title view looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
