/*
 * Shows a ranked list of stores in a RecyclerView, each row with a 1-based rank, the store name
 * and one value chosen by the sort code set in render. The number of rows is capped at the maxSize
 * given to the constructor, and no rows show until render supplies a list. Sort codes 1, 2, 4 and
 * 5 each pick a different field. Any other code leaves the value text as the layout or an earlier
 * bind left it.
 */
package com.dramerio.model.membermanage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.StoreAreaRankResponse;

import java.math.BigDecimal;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<StoreAreaRankResponse.Store> mList;
    /**
     * Upper bound on rows; a longer list shows only its first mMaxSize entries.
     */
    private int mMaxSize;
    /**
     * Stays 0 until render is called, and 0 matches none of the sort codes used in
     * onBindViewHolder.
     */
    private int mSort;

    public RankAdapter(Context context, int maxSize) {
        super();
        mContext = context;
        mMaxSize = maxSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_passenger_rank_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder)viewHolder;
        // The rank is just list order, so position 0 shows 1; the adapter does no sorting of its
        // own.
        holder.tvRanking.setText(String.valueOf(i + 1));
        holder.tvName.setText(mList.get(i).store_name);
        if (mSort == 1){
            holder.tvNum.setText(mList.get(i).passenger_num);
        } else if (mSort == 2){
            holder.tvNum.setText(mList.get(i).increase_rate + "%");
        } else if (mSort == 4) {
            // seconds to minutes, rounded to two decimals
            float result = mList.get(i).avg_stay / 60.0f;
            // Building a BigDecimal from a float takes the float's exact binary value. For
            // example, avg_stay 125 gives 2.0833…, which rounds to 2.08; avg_stay 120 shows "2.0",
            // since String.valueOf(double) keeps one decimal place.
            BigDecimal bigDecimal = new BigDecimal(result);
            double rounded = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.tvNum.setText(String.valueOf(rounded));
        } else if (mSort == 5){
            holder.tvNum.setText(mList.get(i).avg_num);
        }
    }

    @Override
    public int getItemCount() {
        // With no list yet this returns 0; for example, maxSize 10 and 25 stores gives 10 rows.
        return mList == null ? 0 : Math.min(mMaxSize,mList.size());
    }

    /**
     * The list is kept by reference, and the list and sort code are set together before a full
     * redraw, so a bind never pairs a new list with an old sort.
     */
    public void render(List<StoreAreaRankResponse.Store> list,int sort) {
        mList = list;
        mSort = sort;
        notifyDataSetChanged();
    }

    /**
     * Looks up the three text views once for each created row, so binds don't search the layout
     * again.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvRanking;
        private TextView tvName;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRanking = itemView.findViewById(R.id.tv_ranking);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_value);
        }
    }
}
