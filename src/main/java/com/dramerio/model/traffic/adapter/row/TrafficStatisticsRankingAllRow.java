/*
 * Shows a title row that holds no data and forwards taps to the listener's onAllStoreClick. Each
 * bind only attaches the click handler to the title view.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;

public class TrafficStatisticsRankingAllRow extends TrafficStatisticsBaseRow {

    /**
     * May be null; taps are then ignored.
     */
    private TrafficStatisticsListener mListener;
    public TrafficStatisticsRankingAllRow(Context context, TrafficStatisticsListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_ranking_all, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind sets a new click listener that replaces the old one, so a reused holder calls
        // this row's listener.
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAllStoreClick();
                }
            }
        });
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row.
        return 9;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Title view looked up once in the holder and reused on every bind.
         */
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
