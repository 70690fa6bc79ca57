/*
 * Binds one section's detail rows, each showing a name and four numbers at a fixed height set by
 * how many lines the name needs. Row height uses the same column width and 50/80/90/100dp table as
 * the parent's measureHeight, so rows match the height the parent reserved for this list. Numbers
 * at or above 10000 go through FormatUtil.formatUnit and are shown in two text sizes. Smaller
 * numbers are shown as their raw strings.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DeviceUtils;
import com.dramerio.model.traffic.utils.DetailData;
import com.dramerio.model.traffic.utils.FormatUtil;

import java.util.ArrayList;

public class TrafficStatisticsDetailItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The section's own list as passed in, not a copy, so changes the parent makes to it appear on
     * the next bind.
     */
    private ArrayList<DetailData.Detail> mList;

    public TrafficStatisticsDetailItemAdapter(Context ctx,ArrayList<DetailData.Detail> list) {
        this.mContext = ctx;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrafficStatisticsDetailItemAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TrafficStatisticsDetailItemAdapter.ViewHolder viewHolder = (TrafficStatisticsDetailItemAdapter.ViewHolder) holder;
        viewHolder.tvItemName.setText(mList.get(position).title);

        // The name width is summed character by character with this view's paint, and ceil(width /
        // column width) gives the line count. A count outside 1 to 4 leaves the height at 0.
        int width = 0;
        for (int i = 0;i<mList.get(position).title.length();i++){
            String word = String.valueOf(mList.get(position).title.charAt(i));
            width += viewHolder.tvItemName.getPaint().measureText(word);
        }
        int num = (int) Math.ceil(width / ((DeviceUtils.getInstance().getWidth((BaseActivity) mContext)-DPUtils.dp2px(mContext,60))*1.0F/3));
        int height = 0;
        if(num == 1){
            height = DPUtils.dp2px(mContext,50);
        }else if(num == 2 ){
            height = DPUtils.dp2px(mContext,80);
        }else if(num == 3){
            height = DPUtils.dp2px(mContext,90);
        }else if(num == 4){
            height = DPUtils.dp2px(mContext,100);
        }
        viewHolder.llItem.getLayoutParams().height = height;

        // car must parse as an integer. At or above 10000 the formatted text is split at its first
        // space: the part before is drawn at 14dp, the rest at 9dp. This needs formatUnit's result
        // to contain a space, since an indexOf of -1 gives an invalid span range.
        if(Integer.parseInt(mList.get(position).car) >= 10000F){
            String result = FormatUtil.formatUnit(mContext,Integer.parseInt(mList.get(position).car),"");
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, result.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(9, true), result.indexOf(" "), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvNumCars.setText(spannableString);
        }else{
            viewHolder.tvNumCars.setText(mList.get(position).car);
        }

        // Stay time is parsed as a float, unlike the three counts, so a decimal string is accepted
        // here. Below 10000 it is shown as the raw string.
        if(Float.parseFloat(mList.get(position).time) >= 10000F){
            String result = FormatUtil.formatUnit(mContext,Float.parseFloat(mList.get(position).time),"");
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, result.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(9, true), result.indexOf(" "), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvNumTime.setText(spannableString);
        }else{
            viewHolder.tvNumTime.setText(mList.get(position).time);
        }

        // Same two-size split as for car, applied to first.
        if(Integer.parseInt(mList.get(position).first) >= 10000F){
            String result = FormatUtil.formatUnit(mContext,Integer.parseInt(mList.get(position).first),"");
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, result.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(9, true), result.indexOf(" "), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvNumFirst.setText(spannableString);
        }else{
            viewHolder.tvNumFirst.setText(mList.get(position).first);
        }

        // Same two-size split, applied to many.
        if(Integer.parseInt(mList.get(position).many) >= 10000F){
            String result = FormatUtil.formatUnit(mContext,Integer.parseInt(mList.get(position).many),"");
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, result.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(9, true), result.indexOf(" "), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvNumMany.setText(spannableString);
        }else{
            viewHolder.tvNumMany.setText(mList.get(position).many);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list was given.
        if(null == mList){
            return 0;
        }else{
            return mList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName;
        private TextView tvNumCars;
        private TextView tvNumTime;
        private TextView tvNumFirst;
        private TextView tvNumMany;
        private LinearLayout llItem;

        public ViewHolder( View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvNumCars = itemView.findViewById(R.id.tv_num_cars);
            tvNumTime = itemView.findViewById(R.id.tv_num_time);
            tvNumFirst = itemView.findViewById(R.id.tv_num_first);
            tvNumMany = itemView.findViewById(R.id.tv_num_many);
            llItem = itemView.findViewById(R.id.ll_item);
        }
    }
}
