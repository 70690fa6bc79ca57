/*
 * Shows a ranked list of stores with their passenger count and rate, marking ranks one to three
 * with badge drawables and every other rank with a grey circle holding its number. The caller
 * hands over the list and whether it is in ascending order. getView turns each list position into
 * a rank number using that order flag. The adapter also holds a page number and a has-more flag
 * for the caller's paging, but nothing else in the adapter uses them.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.CustomerPassengerStoreRankEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerKeliuRankListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomerPassengerStoreRankEntity.ListBean> mList = new ArrayList<>();

    /**
     * When false, position 0 is rank one and ranks rise down the list; when true, the last
     * position is rank one and ranks are counted back from the end.
     */
    private boolean isAsc;// 是否是顺序排列
    /**
     * currentPage and hasMore are paging state kept here for the caller; only their getters and
     * setters touch them, and no other adapter method reads them.
     */
    int currentPage = 1;
    boolean hasMore = true;

    public CustomerKeliuRankListAdapter(Context context, List<CustomerPassengerStoreRankEntity.ListBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    public List<CustomerPassengerStoreRankEntity.ListBean> getAllList() {
        return mList;
    }

    /**
     * Keeps the passed list itself, not a copy, and sets the order flag before notifying, so the
     * redraw that follows sees both. The list must be non-null because it is logged with toString.
     */
    public void updateAdapter(List<CustomerPassengerStoreRankEntity.ListBean> mList, boolean isAsc) {
        L.i("devtag", "mList:" + mList.toString());
        this.mList = mList;
        this.isAsc = isAsc;
        L.i("devtag", "mList:" + this.mList.toString());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CustomerPassengerStoreRankEntity.ListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {// 初始化convertView
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.customer_keliurank_itemview, null);
            holder.tv_rank_ranking = (TextView) convertView.findViewById(R.id.analyzer__rank_ranking);
            holder.tv_rank_stores = (TextView) convertView.findViewById(R.id.analyzer__rank_stores);
            holder.tv_num = (TextView) convertView.findViewById(R.id.analyzer__rank_amount);
            holder.customer_rate = (TextView) convertView.findViewById(R.id.analyzer__rank_rate);
            holder.lay_bg = (LinearLayout) convertView.findViewById(R.id.lay_bg);
            convertView.setTag(holder);
        } else {// 复用convertView
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerPassengerStoreRankEntity.ListBean mListBean = mList.get(position);
        // The rank text is cleared first because a recycled view may still show a number from a
        // lower row, and the top-three branches set only a background.
        holder.tv_rank_ranking.setText("");
        holder.tv_rank_stores.setText(TextUtils.isEmpty(mListBean.store_name) ? "--" : mListBean.store_name);
        holder.tv_num.setText(TextUtils.isEmpty(mListBean.passenger_num + "") ? "--" : mListBean.passenger_num);
        holder.customer_rate.setText(mListBean.increase_rate + "%");
        // Descending example: position 0 gets the first badge, position 2 the third badge, and
        // position 3 shows "4" on the grey circle.
        if (!isAsc) {
            // 倒序为多，则正序为少
            if (position == 0) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_one);
            } else if (position == 1) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_two);
            } else if (position == 2) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_three);
            } else {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.circle_gray_bg);
                holder.tv_rank_ranking.setText("" + (position + 1));
                holder.tv_rank_ranking.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            // 顺序时排名从列表末尾倒数
            if (position == mList.size() - 1) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_one);
            } else if (position == mList.size() - 2) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_two);
            } else if (position == mList.size() - 3) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_three);
            } else {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.circle_gray_bg);
                holder.tv_rank_ranking.setText("" + (mList.size() - position));
                holder.tv_rank_ranking.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_rank_ranking;
        TextView tv_rank_stores;
        TextView tv_num;
        TextView customer_rate;
        private LinearLayout lay_bg;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
