/*
 * List adapter showing one row per group of discover modules, in the insertion order of a
 * LinkedHashMap keyed by group title. updateAdapter replaces the map's contents and refreshes the
 * list. Each row shows the key as its title and a grid bound to a new DiscoverItemAdapter over
 * that group's module list. Position n maps to the n-th entry of the map.
 */
package com.dramerio.view.adapter.v3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.view.ComGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoverListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned map that keeps group order; updateAdapter copies the caller's mappings into it, while
     * the lists themselves are shared.
     */
    LinkedHashMap<String, ArrayList<IModuleExtra>> linkedHashMap = new LinkedHashMap<>();

    public DiscoverListAdapter(Context context) {
        this.mContext = context;
    }


    public void updateAdapter(LinkedHashMap<String, ArrayList<IModuleExtra>> linkedHashMap2) {
        // Clearing first means a null argument leaves the list empty rather than stale.
        this.linkedHashMap.clear();
        if (linkedHashMap2 != null) {
            this.linkedHashMap.putAll(linkedHashMap2);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return linkedHashMap.keySet().size();
    }

    @Override
    public List<IModuleExtra> getItem(int position) {
        // Builds a fresh entry list on each call to reach position n, so each lookup costs time in
        // proportion to the number of groups.
        ArrayList<Map.Entry<String, ArrayList<IModuleExtra>>> list =
                new ArrayList<Map.Entry<String, ArrayList<IModuleExtra>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<IModuleExtra>> entry = list.get(position);
        return entry.getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = null;
        ViewHolder holder;
        // Row views are recycled through the holder tag; only the title and grid adapter are
        // rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            inflate = View.inflate(mContext, R.layout.item_lv_discover, null);
            holder.tv_group_title = (TextView) inflate.findViewById(R.id.tv_group_title);
            holder.gridview = (ComGridView) inflate.findViewById(R.id.gd_discover);
            inflate.setTag(holder);
        } else {
            inflate = convertView;
            holder = (ViewHolder) inflate.getTag();
        }
        ArrayList<Map.Entry<String, ArrayList<IModuleExtra>>> list =
                new ArrayList<Map.Entry<String, ArrayList<IModuleExtra>>>(linkedHashMap.entrySet());
        Map.Entry<String, ArrayList<IModuleExtra>> entry = list.get(position);

        holder.tv_group_title.setText(entry.getKey().toString());
        // A new grid adapter is created on every bind, so the grid is rebuilt each time the row is
        // shown.
        DiscoverItemAdapter discoverItemAdapter = new DiscoverItemAdapter(mContext, getItem(position));
        holder.gridview.setAdapter(discoverItemAdapter);

        return inflate;
    }

    private class ViewHolder {
        TextView tv_group_title;
        ComGridView gridview;
    }
}
