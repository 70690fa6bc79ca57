/*
 * Inflates the ranking list layout into a holder that keeps no view references. onBindViewHolder
 * changes nothing, so the item shows exactly what the layout contains.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.traffic.fragment.RankingFragment;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;

public class TrafficStatisticsRankingListRow extends TrafficStatisticsBaseRow {

    private FragmentManager mFragmentManager;
    private RankingFragment mRankingFragment;
    private TrafficStatisticsListener mListener;

    /**
     * Stores the fragment manager, ranking fragment and listener as given; none of them is read by
     * the bind path shown here.
     */
    public TrafficStatisticsRankingListRow(Context context, FragmentManager fragmentManager, RankingFragment rankingFragment, TrafficStatisticsListener listener) {
        super(context);
        mFragmentManager = fragmentManager;
        mRankingFragment = rankingFragment;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_ranking_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row.
        return 8;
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
