/*
 * Feeds a ranked list of stores to a ListView, one row per AnalyzerStoreRankBean showing store
 * name, passenger figure, close rate and a rank badge. updateAdapter replaces the whole list and
 * the sort flag together, while setSort flips the reading direction without touching the data;
 * both refresh the view. When isShowComplete is false, the visible rows are capped at three.
 * getView reads rows from the front of the list or, in reverse, from its end, so the capped rows
 * come from whichever end is shown.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.db.bean.AnalyzerStoreRankBean;
import com.dramerio.model.passengeranalyzer.utils.AnaUtil;

import java.util.ArrayList;
import java.util.List;

public class AnalyzerRankListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnalyzerStoreRankBean> mList;
    /**
     * When true, the list is read front to back and the first three rows get image badges; when
     * false, it is read back to front and every row gets a numbered gray badge.
     */
    private boolean sort = true;

    private boolean isShowComplete = true;

    public void setShowComplete(boolean isShowComplete){
        this.isShowComplete = isShowComplete;
    }

    public AnalyzerRankListAdapter(Context context){
        mList = new ArrayList<>();
        this.mContext = context;
    }

    public List<AnalyzerStoreRankBean> getAllList(){
        return mList;
    }

    /**
     * The items are added to the adapter's own list, so later changes to the caller's list do not
     * show until the next call.
     */
    public void updateAdapter(List<AnalyzerStoreRankBean> list, boolean sort){
        this.sort = sort;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSort(boolean sort){
        // Redraws only when the direction really changes, so passing the current value again does
        // nothing.
        if(this.sort != sort){
            this.sort = sort;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if(isShowComplete){
            return mList.size();
        } else {
            // Capped at three rows: five items give 3 rows, two items give 2.
            return mList.size() >= 3 ? 3 : mList.size();
        }
    }

    @Override
    public AnalyzerStoreRankBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            View view = View.inflate(mContext, R.layout.fragment_analyzerrank_listview_itemview,null);

            holder.tv_rank_ranking = view.findViewById(R.id.analyzer_rank_ranking);
            holder.tv_rank_stores = view.findViewById(R.id.analyzer_rank_stores);
            holder.analyzer_passenger = view.findViewById(R.id.analyzer_passenger);
            holder.analyzer_rank_closerate = view.findViewById(R.id.analyzer_rank_closerate);
            holder.lay_bg = view.findViewById(R.id.lay_bg);

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Descending order reads the list from the end
        AnalyzerStoreRankBean bean;
        if(!sort){
            // With 10 items, position 0 reads index 9 and position 9 reads index 0.
            bean = mList.get(mList.size() - 1 - position);
        } else {
            bean = mList.get(position);
        }

        holder.tv_rank_stores.setText(TextUtils.isEmpty(bean.store_name) ?  "--" : bean.store_name);
        holder.analyzer_passenger.setText(TextUtils.isEmpty("" + bean.passenger) ?  "--" : bean.passenger);
        // A null or empty close rate shows "--"; any other value is passed through
        // AnaUtil.stringToFloat before display.
        holder.analyzer_rank_closerate.setText((bean.closeRate!=null&&bean.closeRate.length()!=0) ?  AnaUtil.stringToFloat(bean.closeRate) : "--");

        // Recycled rows keep their old state, so the selection and the rank text are reset before
        // each bind.
        holder.lay_bg.setSelected(false);

        holder.tv_rank_ranking.setText("");
        // Positions 0 to 2 get image badges with no text; from position 3 on, the bean's own rank
        // number is drawn, so rank values appear only where no image is used.
        if(sort) {
            if (position == 0) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_one);
            } else if (position == 1) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_two);
            } else if (position == 2) {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.customer_rank_item_three);
            } else {
                holder.tv_rank_ranking.setBackgroundResource(R.drawable.common_circle_gray_bg);
                holder.tv_rank_ranking.setText("" + bean.rank);
                holder.tv_rank_ranking.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            holder.tv_rank_ranking.setBackgroundResource(R.drawable.common_circle_gray_bg);
            holder.tv_rank_ranking.setText(bean.rank + "");
            holder.tv_rank_ranking.setTextColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    private class ViewHolder{
        private RelativeLayout lay_bg;
        TextView tv_rank_ranking;
        TextView tv_rank_stores;
        TextView analyzer_passenger;
        TextView analyzer_rank_closerate;
    }

}
