/*
 * Binds a ranked list of TrafficRankingResponse.Ranking entries into rows of
 * traffic_item_store_list_item, each showing a rank tag, a group name and one formatted metric.
 * The constructor fixes which metric is shown (mCondition), whether the list sits on the home page
 * and the first tag scheme (mType). After that, refreshData fills or appends rows, and
 * refreshSortType and refreshMaxSize change the tag scheme and the row cap. onBindViewHolder reads
 * mCondition to pick the field and mType plus the home-page flag to pick the tag. getItemCount
 * applies the cap only on the home page.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficRankingResponse;
import com.dramerio.model.traffic.utils.FormatUtil;

import java.util.ArrayList;

public class TrafficStatisticsStoreAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Row cap used by getItemCount, but only when mIsFromTrafficHomePage is true; it is set by the
     * constructor and by refreshMaxSize.
     */
    private int maxSize = 0;

    private boolean mIsFromTrafficHomePage = false;

    /**
     * Tag scheme: 0 draws the image tags diyi, dier and disan for positions 0 to 2 and numbers
     * below them; 1 draws numbers only; any other value leaves both tag views hidden.
     */
    private int mType = 0;
    /**
     * Rows in display order; the adapter position indexes this list directly.
     */
    private ArrayList<TrafficRankingResponse.Ranking> mRankings = new ArrayList<>();

    /**
     * Total parsed in refreshData; off the home page with mType 1 the number tag counts down from
     * it.
     */
    private int mAllcount;

    /**
     * Chooses the metric field: 0 getAll, 1 getStay_time, 2 getFirst, 3 getFirstplus.
     */
    private int mCondition;

    public TrafficStatisticsStoreAdapter(Context context, int maxSize, boolean isFromTrafficHomePage, int type, int condition) {
        mContext = context;
        this.maxSize = maxSize;
        this.mIsFromTrafficHomePage = isFromTrafficHomePage;
        this.mType = type;
        this.mCondition = condition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_store_list_item, parent, false));
    }

    /**
     * Both tag views are hidden first because a recycled holder keeps whatever tag its previous
     * position showed; each branch below then makes at most one of them visible.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).tvTag.setVisibility(View.GONE);
        ((ViewHolder) holder).ivTag.setVisibility(View.GONE);

        String condition1= "";
        // The metric strings are parsed during binding, so a field that is null or not a number
        // throws NumberFormatException here.
        if (mCondition == 0) {
            condition1 = FormatUtil.formatUnit(mContext, Integer.parseInt(mRankings.get(position).getAll()), mContext.getResources().getString(R.string.traffic_unit_liang));
        } else  if (mCondition == 1) {
            condition1 = FormatUtil.formatUnit(mContext, Float.parseFloat(mRankings.get(position).getStay_time()), mContext.getResources().getString(R.string.traffic_unit_shi));
        } else  if (mCondition == 2) {
            condition1 = FormatUtil.formatUnit(mContext, Integer.parseInt(mRankings.get(position).getFirst()), mContext.getResources().getString(R.string.traffic_unit_liang));
        } else  if (mCondition == 3) {
            condition1 = FormatUtil.formatUnit(mContext, Integer.parseInt(mRankings.get(position).getFirstplus()), mContext.getResources().getString(R.string.traffic_unit_liang));
        }

        // The text before the first space is drawn at 16dip and the rest, from the space on, at
        // 10dip; for a formatted string "120 unit", "120" is large and " unit" is small.
        SpannableString msp = new SpannableString(condition1);
        msp.setSpan(new AbsoluteSizeSpan(16, true), 0, condition1.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小 true表示单位是dip
        msp.setSpan(new AbsoluteSizeSpan(10,true),condition1.indexOf(" "),condition1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((ViewHolder) holder).tvNum.setText(msp);

        // For mType 0 both branches draw the same tags. They differ only for mType 1: the home
        // page numbers upward from 1, and the full list numbers downward from mAllcount.
        if (mIsFromTrafficHomePage) {
            if (mType == 0) {
                if (position == 0){
                    ((ViewHolder) holder).ivTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ivTag.setImageResource(R.drawable.diyi);
                } else if (position == 1) {
                    ((ViewHolder) holder).ivTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ivTag.setImageResource(R.drawable.dier);
                } else if (position == 2) {
                    ((ViewHolder) holder).ivTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ivTag.setImageResource(R.drawable.disan);
                } else {
                    ((ViewHolder) holder).tvTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tvTag.setText(String.valueOf(position + 1));
                }
            } else if (mType == 1) {
                ((ViewHolder) holder).tvTag.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvTag.setText(String.valueOf(position + 1));
            }
        } else {
            // Full-list countdown: with mAllcount 50, position 0 shows "50" and position 49 shows
            // "1".
            if (mType == 0) {
                if (position == 0){
                    ((ViewHolder) holder).ivTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ivTag.setImageResource(R.drawable.diyi);
                } else if (position == 1) {
                    ((ViewHolder) holder).ivTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ivTag.setImageResource(R.drawable.dier);
                } else if (position == 2) {
                    ((ViewHolder) holder).ivTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ivTag.setImageResource(R.drawable.disan);
                } else {
                    ((ViewHolder) holder).tvTag.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tvTag.setText(String.valueOf(position + 1));
                }
            } else if (mType == 1) {
                ((ViewHolder) holder).tvTag.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvTag.setText(String.valueOf(mAllcount - position));
            }
        }

        ((ViewHolder) holder).tvName.setText(mRankings.get(position).getGroup_name());

    }

    @Override
    public int getItemCount() {
        // On the home page, 12 loaded rankings with maxSize 5 give five rows; elsewhere every
        // loaded ranking is shown.
        if (mIsFromTrafficHomePage)
            return Math.min(mRankings.size(), maxSize);
        else
            return mRankings.size();
    }

    /**
     * Holds the four views of one row so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;
        private ImageView ivTag;
        private TextView tvName;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
            this.tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Changes the tag scheme without notifying, so rows already bound keep their old tags until
     * they are rebound or another refresh call redraws the list.
     */
    public void refreshSortType(int type) {
        mType = type;
    }

    /**
     * all is parsed before the list is touched, so a non-numeric value throws and leaves mRankings
     * unchanged. With clear false, list is appended after the loaded rows; with clear true, it
     * replaces them. In both cases the whole list is redrawn.
     */
    public void refreshData(ArrayList<TrafficRankingResponse.Ranking> list, String all, boolean clear) {
        mAllcount = Integer.parseInt(all);
        if (clear)
            mRankings.clear();
        mRankings.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws at once because on the home page getItemCount depends on maxSize.
     */
    public void refreshMaxSize(int max) {
        maxSize = max;
        notifyDataSetChanged();
    }
}
