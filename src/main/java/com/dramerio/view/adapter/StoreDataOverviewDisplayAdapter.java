/*
 * Binds statistic summary items to list rows, each with a colored dot, a name, a value whose unit
 * is drawn smaller, and a percent change marked with an up or down arrow. updateAdapter replaces
 * both the current list and a parallel previous list, and getView pairs them by position. The
 * change is measured against the item's own lastCycleValue when custData is set. Otherwise it is
 * measured against the value at the same position in the previous list.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.lib.utils.JUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StatisticTotalSummaryEntity;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.view.utils.HomePageUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.CircleView;

public class StoreDataOverviewDisplayAdapter extends BaseAdapter {
    /**
     * mList sets the row count. mOldList is only read by position in getView and may be shorter
     * than mList, so that lookup is bounds-checked.
     */
    private List<StatisticTotalSummaryEntity.TotalSummaryItem> mList=new ArrayList<>();
    private List<StatisticTotalSummaryEntity.TotalSummaryItem> mOldList=new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public StoreDataOverviewDisplayAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Both lists are cleared first, so a null or empty argument leaves that side empty. Entries
     * are copied into the adapter's own lists, so later adds or removes on the caller's lists do
     * not change the rows until the next call.
     */
    public void updateAdapter(List<StatisticTotalSummaryEntity.TotalSummaryItem> list,List<StatisticTotalSummaryEntity.TotalSummaryItem> oldList) {
        mList.clear();
        mOldList.clear();
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        if (oldList != null && oldList.size() > 0) {
            mOldList.addAll(oldList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.itemview_store_data_overview_display, null);
            holder.nameColor = convertView.findViewById(R.id.item_name_color);
            holder.nameTV = convertView.findViewById(R.id.item_name_tv);
            holder.countTV = convertView.findViewById(R.id.item_count_tv);
            holder.percentTV = convertView.findViewById(R.id.item_percent_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The color depends only on the row position, so reordering the data changes which item
        // gets which color.
        holder.nameColor.setColor(HomePageUtils.getItemTextColor(position));
        holder.nameTV.setText(HomePageUtils.getItemName(mContext,mList.get(position).type));
        String holderValue="";
        // Percent items are scaled by 100 and get "%" as their unit. For example, value "0.25"
        // becomes "25.0". Other items pass through a HomePageUtils helper for types 101005 and
        // 105005, or are used raw.
        if("1".equals(mList.get(position).is_percent)){
            holderValue=String.valueOf(Float.parseFloat(mList.get(position).value)*100);
        }else if("101005".equals(mList.get(position).type)){
            holderValue=HomePageUtils.changeSecondToMinute(mList.get(position).value);
        }else if("105005".equals(mList.get(position).type)){
            holderValue=HomePageUtils.changeSecondToHour(mList.get(position).value);
        }else{
            holderValue=mList.get(position).value;
        }
        // The text is the formatted number, then a space, then the unit.
        String valueHolder=JUtils.dataUnit(LanguageUtils.isZh(), HomePageUtils.stringToFloat(holderValue),mContext)+" "+("1".equals(mList.get(position).is_percent) ? "%" : HomePageUtils.getItemUnit(mContext,mList.get(position).type) );
        SpannableString sp = new SpannableString(valueHolder);
        // The span starts where the number ends, computed by repeating the same dataUnit call. It
        // therefore covers the space and the unit, drawing them at 62.5% size. If the number part
        // is 4 characters long, indices 4 to the end shrink.
        sp.setSpan( new RelativeSizeSpan(0.625f), JUtils.dataUnit(LanguageUtils.isZh(), HomePageUtils.stringToFloat(holderValue),mContext).length(), valueHolder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.countTV.setText(sp);

        // The comparison uses the raw value, not the scaled or converted holderValue.
        // Float.parseFloat throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        float currentData=Float.parseFloat(mList.get(position).value);

        if(mList.get(position).custData){
            float lastData=Float.parseFloat(mList.get(position).lastCycleValue);
            // A previous value within ±0.00001 counts as zero, and "--" is shown without an arrow,
            // so no division by zero happens.
            if(lastData>=-0.00001f&&lastData<=0.00001f){
                holder.percentTV.setText("--");
                holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            }else if(currentData>lastData){
                // The change is relative to the previous value. Current 150 and previous 100 give
                // (150-100)*100/100 = 50, shown as "50%" with the up arrow.
                holder.percentTV.setText(HomePageUtils.getFloatValue(String.valueOf((currentData - lastData) * 100 / lastData)) + "%");
                holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.icon_data_percent_up), null, null, null);
            }else{
                // Equal values also land here, giving 0% with the down arrow. Current 80 and
                // previous 100 give 20%.
                holder.percentTV.setText(HomePageUtils.getFloatValue(String.valueOf((lastData-currentData )* 100 / lastData)) + "%");
                holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.icon_data_percent_down), null, null, null);
            }
        }else{
            // When there is no old entry at this position, or it is empty, percentTV shows "--"
            // with no arrow.
            if(position<mOldList.size()&& !TextUtils.isEmpty(mOldList.get(position).value)){
                // Same three-way rule as above, but the previous value comes from mOldList at this
                // position.
                float lastData=Float.parseFloat(mOldList.get(position).value);
                if(lastData>=-0.00001f&&lastData<=0.00001f){
                    holder.percentTV.setText("--");
                    holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                }else if(currentData>lastData){
                    holder.percentTV.setText(HomePageUtils.getFloatValue(String.valueOf((currentData - lastData) * 100 / lastData)) + "%");
                    holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.icon_data_percent_up), null, null, null);
                }else{
                    holder.percentTV.setText(HomePageUtils.getFloatValue(String.valueOf((lastData-currentData )* 100 / lastData)) + "%");
                    holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.icon_data_percent_down), null, null, null);
                }
            }else{
                holder.percentTV.setText("--");
                holder.percentTV.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder{
        CircleView nameColor;
        TextView nameTV;
        TextView countTV;
        TextView percentTV;


    }
}
