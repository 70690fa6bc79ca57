/*
 * Header row whose title text and view type both come from the caller, so one class can serve
 * several positions with different type ids. Each bind writes the title and hides the description
 * line.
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

public class TrafficStatisticsTitleRow extends TrafficStatisticsBaseRow {

    /**
     * Returned as-is as the view type; the caller chooses it.
     */
    private int mItemType;
    private String mTitle;
    private TrafficStatisticsListener mListener;

    public TrafficStatisticsTitleRow(Context context, int itemType, String title, TrafficStatisticsListener listener) {
        super(context);
        mItemType = itemType;
        mTitle = title;
        mListener = listener;
    }

    @Override
    public int getViewType() {
        return mItemType;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The title is written on every bind, so a reused holder never keeps an earlier row's
        // text.
        viewHolder.tvTitle.setText(mTitle);
        // The description view is always hidden; only the title is shown.
        viewHolder.tvDesc.setVisibility(View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
