/*
 * Shows a grouped list in which each row is one key of an insertion-ordered map. The key is the
 * row heading, and the key's beans fill a nested list driven by a HtkItemDetailAdapter.
 * updateAdapter replaces the map's contents and triggers a redraw. getCount, getItem, getView and
 * updateTextView all find a row by copying the map's entries into a list and taking the entry at
 * the given position, so row order follows the order in which keys were put into the map passed
 * in.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerHtkDetailEntity;
import com.dramerio.model.thridpart.view.ComListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HtkDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter; updateAdapter copies the caller's mappings in, so later additions to
     * the caller's map don't show until the next update, though the value lists themselves are
     * shared.
     */
    LinkedHashMap<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>> linkedHashMap = new LinkedHashMap<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>();
    /**
     * Starts at 1 and is only read and written through getCurrentPage and setCurrentPage; nothing
     * in this adapter's rendering uses it.
     */
    private int currentpage = 1;

    public HtkDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clearing first means a null argument leaves zero rows; notifyDataSetChanged makes the list
     * view ask getCount and getView again.
     */
    public void updateAdapter(LinkedHashMap<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>> linkedHashMap) {
        this.linkedHashMap.clear();
        if(linkedHashMap != null)
            this.linkedHashMap.putAll(linkedHashMap);
        notifyDataSetChanged();
    }


    /**
     * Writes the key at position into tv, using the same ordering as getView; position must be in
     * 0..getCount()-1 or entries.get throws IndexOutOfBoundsException.
     */
    public void updateTextView(TextView tv, int position) {
        // LinkedHashMap has no index lookup, so the entry set is copied to a list in insertion
        // order on each call, costing time proportional to the number of keys.
        ArrayList<Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>> entryy = entries.get(position);
        String rz = entryy.getKey();
        tv.setText(rz.toString());
    }

    @Override
    public int getCount() {
        Set<String> keyset = linkedHashMap.keySet();
        return keyset.size();
    }

    @Override
    public List<ReturnCustomerHtkDetailEntity.ReturnDataBean> getItem(int position) {
        ArrayList<Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>> entryy = entries.get(position);
        return entryy.getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_ddzhl_detail, null);
            holder.mTvDate = convertView.findViewById(R.id.tv_title_date);
            holder.listview = convertView.findViewById(R.id.listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArrayList<Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>> entryy = entries.get(index);
        String key = entryy.getKey();
        holder.mTvDate.setText(key.toString());

        // A fresh child adapter is built on every bind, so a recycled row shows the beans of its
        // current key and not those of the key it showed before.
        HtkItemDetailAdapter mAdapter = new HtkItemDetailAdapter(mContext, getItem(index));
        holder.listview.setAdapter(mAdapter);

        return convertView;
    }

    private class ViewHolder {
        TextView mTvDate;
        ComListView listview;
    }

    public int getCurrentPage() {
        return currentpage;
    }

    public void setCurrentPage(int currentpage) {
        this.currentpage = currentpage;
    }


}
