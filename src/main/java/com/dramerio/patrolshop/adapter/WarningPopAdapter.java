/*
 * Feeds a list of warning items to an AdapterView, one TextView row per item. Each row's text is
 * the item's address, detailed store address and store name inside corner brackets, followed by a
 * fixed warning string resource. Rows are recycled through the usual convertView and tag-holder
 * pattern.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopWarningEntity;
import com.dramerio.patrolshop.R;

import java.util.List;

public class WarningPopAdapter extends BaseAdapter {

    Context mContext;

    /**
     * Held by reference, so getCount and getView read the caller's list directly and pick up its
     * later changes once the adapter is told to refresh.
     */
    List<PatrolShopWarningEntity.WarningItem> listData;

    public WarningPopAdapter(Context mContext, List<PatrolShopWarningEntity.WarningItem> listData){
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its TextView looked up; a recycled row brings its
        // holder back through the tag set below.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.warning_pop_item_layout, null);
            holder.itemName = (TextView) convertView.findViewById(R.id.pop_warning_tv);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemName.setText("「" + listData.get(position).addr + listData.get(position).store_detailed_addr + listData.get(position).store_name + "」" + mContext.getString(R.string.patrolshop_string_warning_item));
        return convertView;
    }

    class ViewHolder{
        public TextView itemName;
    }
}
