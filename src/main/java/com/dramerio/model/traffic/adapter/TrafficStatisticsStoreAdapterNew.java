/*
 * Binds a list of TrafficDistributionResponse.Distribution entries into rows of
 * traffic_item_store_list_item, each showing a rank tag, a store name and one formatted metric.
 * The constructor fixes the metric (mCondition), the home-page flag and the first tag scheme
 * (mType). refreshData then loads or appends rows, and refreshSortType and refreshMaxSize change
 * the scheme and the row cap later. Stay time arrives in seconds and is converted to hours during
 * binding; the other metrics are parsed as integers. getItemCount caps the row count only on the
 * home page.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;
import com.dramerio.model.traffic.utils.FormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrafficStatisticsStoreAdapterNew extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Row cap applied by getItemCount only when mIsFromTrafficHomePage is true.
     */
    private int maxSize = 0;

    private boolean mIsFromTrafficHomePage = false;

    /**
     * Tag scheme: 0 draws the image tags diyi, dier and disan for positions 0 to 2 and numbers
     * below them; 1 draws numbers only; any other value shows no tag.
     */
    private int mType = 0;
    private ArrayList<TrafficDistributionResponse.Distribution> mRankings = new ArrayList<>();

    /**
     * Total parsed in refreshData; off the home page with mType 1 the number tag counts down from
     * it.
     */
    private int mAllcount;

    /**
     * Metric selector: 0 getAll, 1 getStay_time, 2 getFirst, 3 getFirstplus; any other value
     * leaves the number text empty.
     */
    private int mCondition;

    public TrafficStatisticsStoreAdapterNew(Context context, int maxSize, boolean isFromTrafficHomePage, int type, int condition) {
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
     * Both tags are hidden up front because a recycled holder may still show the tag of an earlier
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).tvTag.setVisibility(View.GONE);
        ((ViewHolder) holder).ivTag.setVisibility(View.GONE);

        String condition1= "";
        if (mCondition == 0) {
            // getAll, getFirst and getFirstplus are parsed with Integer.parseInt, so a null or
            // non-numeric value throws NumberFormatException while binding.
            condition1 = FormatUtil.formatUnit(mContext, Integer.parseInt(mRankings.get(position).getAll()), mContext.getResources().getString(R.string.traffic_unit_liang));
        } else  if (mCondition == 1) {
            String stayTime = mRankings.get(position).getStay_time();
            // An empty or null stay time skips formatting, leaving condition1 empty so tvNum shows
            // empty text.
            if (!TextUtils.isEmpty(stayTime) ) {
                // seconds to hours, rounded to two decimals
                BigDecimal bigDecimal = new BigDecimal(Float.parseFloat(stayTime)/3600);
                // Example: 4000 seconds gives about 1.1111 hours, which HALF_UP at scale 2 turns
                // into 1.11; 5400 seconds gives 1.50, passed on as the float 1.5.
                condition1 = FormatUtil.formatUnit(mContext, bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(), mContext.getResources().getString(R.string.traffic_unit_shi));
            }
        } else  if (mCondition == 2) {
            condition1 = FormatUtil.formatUnit(mContext, Integer.parseInt(mRankings.get(position).getFirst()), mContext.getResources().getString(R.string.traffic_unit_liang));
        } else  if (mCondition == 3) {
            condition1 = FormatUtil.formatUnit(mContext, Integer.parseInt(mRankings.get(position).getFirstplus()), mContext.getResources().getString(R.string.traffic_unit_liang));
        }

        SpannableString msp = new SpannableString(condition1);
        // The split point for the two font sizes: text before the first space is drawn at 16dip,
        // the space and everything after it at 10dip.
        int space = condition1.indexOf(" ");
        // indexOf returns -1 when there is no space, for example when condition1 stayed empty, and
        // setSpan with that start would throw; in that case the text is shown without size spans.
        if (space >= 0) {
            msp.setSpan(new AbsoluteSizeSpan(16, true), 0, space, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体大小 true表示单位是dip
            msp.setSpan(new AbsoluteSizeSpan(10,true),space,condition1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ((ViewHolder) holder).tvNum.setText(msp);

        // For mType 0 both branches are alike. For mType 1, the home page numbers upward from 1,
        // while the full list counts down from mAllcount: with 50, position 0 shows "50" and
        // position 49 shows "1".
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

        ((ViewHolder) holder).tvName.setText(mRankings.get(position).getStore_name());

    }

    @Override
    public int getItemCount() {
        // On the home page, 12 loaded rows with maxSize 5 give five rows; elsewhere all loaded
        // rows are shown.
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
     * Does not notify, so rows already bound keep their old tags until they are rebound or another
     * refresh call redraws the list.
     */
    public void refreshSortType(int type) {
        mType = type;
    }

    /**
     * all is parsed first, so a non-numeric value throws before mRankings changes. clear true
     * replaces the rows, clear false appends list after them, and then the whole list is redrawn.
     */
    public void refreshData(ArrayList<TrafficDistributionResponse.Distribution> list, String all, boolean clear) {
        mAllcount = Integer.parseInt(all);
        if (clear)
            mRankings.clear();
        mRankings.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws at once because the home-page row count depends on maxSize.
     */
    public void refreshMaxSize(int max) {
        maxSize = max;
        notifyDataSetChanged();
    }
}
