/*
 * Supplies the horizontally scrolling package picker, where each commodity becomes a card with its
 * price, cycle and duration labels. The card background is one of four drawables, chosen by
 * whether the commodity is recommended and whether its card is the selected one. Selection is a
 * single index kept here, starting at -1 until setSelectIndex stores a new index and redraws the
 * list. getItem returns the position itself, so callers read the commodity from their own list.
 */
package com.dramerio.model.cloudstorage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunCommodityEntity;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<StoreUPYunCommodityEntity.StoreCommodity> mData;

    private LayoutInflater mInflater;

    /**
     * -1 matches no position, so every card starts unselected.
     */
    private int selectIndex = -1;

    public HorizontalListViewAdapter(Context context,List<StoreUPYunCommodityEntity.StoreCommodity> data) {
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the commodity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_cycle = (TextView) convertView.findViewById(R.id.tv_cycle);
            holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the leading currency sign is shrunk to 56%, and the amount keeps full size.
        SpannableString price_span = new SpannableString("¥ " + mData.get(position).getSold_price());
        price_span.setSpan(new RelativeSizeSpan(0.56f),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_price.setText(price_span);
        String str_yun_cycle;
        // Both codes are parsed from strings; a value outside 1..length skips its label, so that
        // text view is not updated.
        int cycle = Integer.valueOf(mData.get(position).getCloud_cycle());
        int duration = Integer.valueOf(mData.get(position).getDuration());
        if(cycle-1 <  Constants.cycle_index.length && cycle -1 >= 0){
            str_yun_cycle = mContext.getString(Constants.cycle_index[cycle-1])+ mContext.getString(R.string.cloud_cycle);
            holder.tv_cycle.setText(str_yun_cycle);
        }
        if(duration - 1 < Constants.duration_index.length && duration - 1 >= 0) {
            String str_yun_duration = mContext.getString(Constants.duration_index[duration - 1]) + mContext.getString(R.string.cloud_duration);
            holder.tv_duration.setText(str_yun_duration);
        }
        // A recommend value of "1" picks the recommended backgrounds and any other string picks
        // the other pair; equals is called on the value getRecommend returns.
        if(mData.get(position).getRecommend().equals("1")) {
            if (position == selectIndex) {
                holder.ll_parent.setBackgroundResource(R.drawable.tuijian_xuanzetaocan_xuanzhong);
            } else {
                holder.ll_parent.setBackgroundResource(R.drawable.tuijian_xuanzetaocan_weixuanzhong);
            }
        }else{
            if (position == selectIndex) {
                holder.ll_parent.setBackgroundResource(R.drawable.xuanzetaocan_huore_xuanzhong);
            } else {
                holder.ll_parent.setBackgroundResource(R.drawable.xuanzetaocan_huore_weixuanzhong);
            }
        }
        // The first card gets 12 px of left padding, the last card 12 px of right padding and the
        // middle cards none, so the strip has margins only at its ends; with a single item only
        // the left padding applies because position 0 is checked first.
        if(position == 0){
            convertView.setPadding(12,0,0,0);
        }else if(position == mData.size()-1){
            convertView.setPadding(0,0,12,0);
        }else{
            convertView.setPadding(0,0,0,0);
        }

        return convertView;
    }

    /**
     * Redrawing after the change repaints every visible card, so the old and the new selection
     * update together.
     */
    public void setSelectIndex(int i){
        selectIndex = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex(){
        return selectIndex;
    }

    private static class ViewHolder{
        private TextView tv_price,tv_cycle,tv_duration;
        private LinearLayout ll_parent;
    }

}
