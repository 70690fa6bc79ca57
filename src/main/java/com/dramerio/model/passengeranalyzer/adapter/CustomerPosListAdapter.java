/*
 * Shows trade list items in a ListView, with date, store group, formatted total amount, trade
 * count, commodity count and a modify link on each row. updateAdapter either replaces the items or
 * appends a page of them. Tapping modify starts PassengerAnalyzerPosModifyActivity for a result,
 * passing the row's item, and the hosting Activity gets the outcome under request code 2.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerPosModifyActivity;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeListsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerPosListAdapter extends BaseAdapter {
    private List<TradeListsEntity.TradeListsItem> mList;
    private Activity mContext;

    public CustomerPosListAdapter(Activity context){
        mList = new ArrayList<>();
        mContext = context;
    }

    public List<TradeListsEntity.TradeListsItem> getAllList(){
        return mList;
    }

    /**
     * If isUpdate is true, the list is replaced; if false, items are appended, so 20 shown plus a
     * page of 20 gives 40. A null or empty list still triggers a refresh, which after a replace
     * shows an empty list.
     */
    public void updateAdapter(List<TradeListsEntity.TradeListsItem> list,boolean isUpdate) {
        if(isUpdate)
            mList.clear();
        if(list!=null&&list.size()!=0)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TradeListsEntity.TradeListsItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.itemview_pos_list,null);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_storename = convertView.findViewById(R.id.tv_storename);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_bishu = convertView.findViewById(R.id.tv_bishu);
            holder.tv_jianshu = convertView.findViewById(R.id.tv_jianshu);
            holder.analyzer_modify = convertView.findViewById(R.id.analyzer_modify);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        TradeListsEntity.TradeListsItem bean = mList.get(position);
        holder.tv_date.setText(bean.date);
        holder.tv_storename.setText(bean.group_name);
        // Only the total goes through AnaDateUtils.getFloatValue; the other fields are shown as
        // received.
        holder.tv_price.setText(AnaDateUtils.getFloatValue(bean.total_account));
        holder.tv_bishu.setText(bean.trade_count);
        holder.tv_jianshu.setText(bean.commodity_count);
        // Only the position is captured, so a tap uses whatever item sits at that index at tap
        // time.
        holder.analyzer_modify.setOnClickListener(new ModifyClick(position));
        return convertView;
    }

    public class ModifyClick implements View.OnClickListener{
        int pos;
        public ModifyClick(int posi){
            pos = posi;
        }
        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(mContext, PassengerAnalyzerPosModifyActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("extra_module_type", true);
            // The item travels in the Bundle as a Serializable under "posEntity", together with
            // the flag "extra_module_type" set to true.
            mBundle.putSerializable("posEntity", (Serializable) mList.get(pos));
            mIntent.putExtras(mBundle);
            // The hosting Activity must match request code 2 to handle the result of the modify
            // screen.
            mContext.startActivityForResult(mIntent, 2);
        }
    }

    private class ViewHolder{
        TextView tv_date,tv_storename,tv_price,tv_bishu,tv_jianshu,analyzer_modify;
    }
}
