/*
 * Binds store ranking items to list rows. Each row shows a colored dot, a label with an enlarged
 * value, and a rank badge: an image for ranks up to 3 and formatted text above that. It also shows
 * a summary line built from the item's b_avg and exceed fields. updateAdapter replaces the list
 * and refreshes, and getView formats each item when its row is bound.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StaticsStoreRank;
import com.dramerio.view.utils.HomePageUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.CircleView;

public class StoreDataRankAdapter extends BaseAdapter {
    private List<StaticsStoreRank.StoreRankDataItem> mList=new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public StoreDataRankAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * A null or empty list clears the adapter.
     */
    public void updateAdapter(List<StaticsStoreRank.StoreRankDataItem> list) {
        mList.clear();
        if (list != null && list.size() != 0) {
            mList.addAll(list);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.itemview_store_data_rank, null);
            holder.colorIV = (CircleView) convertView.findViewById(R.id.color_indicate);
            holder.nameTV = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.rankIV = (ImageView) convertView.findViewById(R.id.item_rank_iv);
            holder.rankTV = (TextView) convertView.findViewById(R.id.item_rank_tv);
            holder.summaryTV = (TextView) convertView.findViewById(R.id.item_summary_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The color is set before the null check, so a null item gets only its color. Its text
        // views keep whatever the recycled view last held.
        holder.colorIV.setColor(HomePageUtils.getItemTextColor(position));
        if(mList.get(position)==null) return convertView;
        String avgData="";
        // Types 101005 and 105005 pass through HomePageUtils conversion helpers before formatting.
        // Any other type uses value as given.
        if("101005".equals(mList.get(position).type_id)){
            avgData=HomePageUtils.changeSecondToMinute(mList.get(position).value);
        }else if("105005".equals(mList.get(position).type_id)){
            avgData=HomePageUtils.changeSecondToHour(mList.get(position).value);
        }else{
            avgData=mList.get(position).value;
        }
        // The label is name + " " + value + " " + unit.
        String name=HomePageUtils.getItemName( mContext,mList.get(position).type_id)+" " + HomePageUtils.getItemValue(avgData, mList.get(position).type_id, mContext)+" "+
                HomePageUtils.getItemUnit(mContext,mList.get(position).type_id);
        SpannableString s = new SpannableString(name);
        // The span runs from the end of the name to the end of "name value", so the space and the
        // value are drawn 1.57 times larger while the unit stays normal. With a 5-character name
        // and value "12", indices 5 to 8 are enlarged.
        s.setSpan(new RelativeSizeSpan(1.57f), HomePageUtils.getItemName( mContext,mList.get(position).type_id).length(), (HomePageUtils.getItemName( mContext,mList.get(position).type_id) + " "+HomePageUtils.getItemValue(avgData, mList.get(position).type_id, mContext)).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.nameTV.setText(s);

        // top is parsed again at each check and throws on non-numeric text. Any value up to 3
        // other than 1 or 2, including 0 or negatives, shows icon_three.
        if(Integer.parseInt(mList.get(position).top) <=3){
            holder.rankTV.setVisibility(View.GONE);
            holder.rankIV.setVisibility(View.VISIBLE);
            if(1==Integer.parseInt(mList.get(position).top)){
                holder.rankIV.setImageResource(R.drawable.icon_one);
            }else if(2==Integer.parseInt(mList.get(position).top)){
                holder.rankIV.setImageResource(R.drawable.icon_two);
            }else{
                holder.rankIV.setImageResource(R.drawable.icon_three);
            }
        }else{
            holder.rankIV.setVisibility(View.GONE);
            // Ranks above 3 hide the icon and format the integer into the view_str_247 string.
            holder.rankTV.setText(String.format(mContext.getString(R.string.view_str_247),Integer.parseInt(mList.get(position).top)));
            holder.rankTV.setVisibility(View.VISIBLE);
        }

        // b_avg gets the same type-based conversion as value.
        String exceedData=("101005".equals(mList.get(position).type_id)) ? HomePageUtils.changeSecondToMinute(mList.get(position).b_avg):(("105005".equals(mList.get(position).type_id))?HomePageUtils.changeSecondToHour(mList.get(position).b_avg):mList.get(position).b_avg);
        // exceed is treated as a fraction and scaled by 100 before formatting. For example, "0.42"
        // becomes 42.0. The format arguments are the converted average, the unit, and that
        // percent.
        holder.summaryTV.setText(String.format(mContext.getString(R.string.str_store_data_summary_content), HomePageUtils.getItemValue(exceedData, mList.get(position).type_id, mContext),HomePageUtils.getItemUnit(mContext,mList.get(position).type_id),
        HomePageUtils.getFloatValue(String.valueOf((Float.valueOf(mList.get(position).exceed)*100)))) );

        return convertView;
    }

    private class ViewHolder{
        CircleView colorIV;
        TextView nameTV;
        ImageView rankIV;
        TextView rankTV;
        TextView summaryTV;
    }
}
