/*
 * Shows a grouped list in which each row is one key of an insertion-ordered map. The key is the
 * heading, and its beans fill a nested list driven by a SexItemDetailAdapter. updateAdapter swaps
 * the map's contents and redraws. Row lookup in getCount, getItem, getView and updateTextView
 * copies the entry set into a list and takes the entry at the position, so rows appear in the
 * order the caller put keys into its map.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerSexDetailEntity;
import com.dramerio.model.thridpart.view.ComListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SexDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned here; updateAdapter copies mappings into it, so the caller's later map changes are not
     * seen until the next update, though each value list is the same object the caller holds.
     */
    LinkedHashMap<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>> linkedHashMap = new LinkedHashMap<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>();
    /**
     * Starts at 1; only getCurrentPage and setCurrentPage touch it, and rendering doesn't depend
     * on it.
     */
    private int currentpage = 1;

    public SexDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null argument leaves the map empty, giving zero rows, because the clear runs first.
     */
    public void updateAdapter(LinkedHashMap<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>> linkedHashMap) {
        this.linkedHashMap.clear();
        if(linkedHashMap != null)
            this.linkedHashMap.putAll(linkedHashMap);
        notifyDataSetChanged();
    }


    /**
     * Puts the key at position into tv in the same order getView uses; an out-of-range position
     * makes entries.get throw IndexOutOfBoundsException.
     */
    public void updateTextView(TextView tv, int position) {
        // A LinkedHashMap can't be indexed, so its entries are copied in insertion order on every
        // call, which costs time proportional to the number of keys.
        ArrayList<Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>> entryy = entries.get(position);
        String rz = entryy.getKey();
        tv.setText(rz.toString());
    }

    @Override
    public int getCount() {
        Set<String> keyset = linkedHashMap.keySet();
        return keyset.size();
    }

    @Override
    public List<ReturnCustomerSexDetailEntity.SexBean> getItem(int position) {
        ArrayList<Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>> entryy = entries.get(position);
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
        ArrayList<Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<ReturnCustomerSexDetailEntity.SexBean>> entryy = entries.get(index);
        String key = entryy.getKey();
        holder.mTvDate.setText(key.toString());

        // Building a new child adapter on every bind keeps a recycled row from showing the beans
        // of the key it held before.
        SexItemDetailAdapter adapter = new SexItemDetailAdapter(mContext, getItem(index));
        holder.listview.setAdapter(adapter);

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
