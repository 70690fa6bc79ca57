/*
 * Shows consumption detail grouped under string keys. Each row is one entry of a LinkedHashMap,
 * showing its key as a header and its list of FaceXfDetailBean in a nested ComListView backed by
 * XfzhlItemDetailAdapter. Position n maps to the n-th entry in the map's insertion order, found by
 * copying the entry set into a list on every lookup. The last bean of the last group also carries
 * paging fields, which isHasNextPage, nextPage and getNextCursor read to decide on and request
 * further pages.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FaceXfDetailBean;
import com.dramerio.model.thridpart.view.ComListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XfzhlDetailAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Groups keyed by header text, kept in insertion order; filled only through updateAdapter,
     * which replaces the whole content.
     */
    LinkedHashMap<String, ArrayList<FaceXfDetailBean>> mGroupMap = new LinkedHashMap<>();

    public XfzhlDetailAdapter(Context context) {

        mContext = context;
    }

    public void updateAdapter(LinkedHashMap<String, ArrayList<FaceXfDetailBean>> linkedHashMap) {
        // Clears first so that a null map leaves the adapter empty instead of keeping the old
        // groups, then refreshes the view.
        mGroupMap.clear();
        if (linkedHashMap != null) {
            mGroupMap.putAll(linkedHashMap);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes the key of the group at the given position into a TextView the caller supplies;
     * position must be below getCount or the list lookup throws.
     */
    public void updateTextView(TextView tv_date, int position) {
        ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(mGroupMap.entrySet());
        Map.Entry<String, ArrayList<FaceXfDetailBean>> entry = entries.get(position);

        tv_date.setText(entry.getKey().toString());

    }


    @Override
    public int getCount() {
        return mGroupMap.keySet().size();
    }

    @Override
    public List<FaceXfDetailBean> getItem(int position) {
        ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(mGroupMap.entrySet());
        Map.Entry<String, ArrayList<FaceXfDetailBean>> entry = entries.get(position);
        return entry.getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_xfzhl_detail, null);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_title_date);
            holder.listview = (ComListView) convertView.findViewById(R.id.listview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(mGroupMap.entrySet());
        Map.Entry<String, ArrayList<FaceXfDetailBean>> entry = entries.get(position);

        holder.mTvDate.setText(entry.getKey().toString());
        // A new inner adapter is built on every bind; it copies the group's list, so later edits
        // to that list show only after another bind.
        XfzhlItemDetailAdapter xfzhlItemDetailAdapter = new XfzhlItemDetailAdapter(mContext, getItem(position));
        holder.listview.setAdapter(xfzhlItemDetailAdapter);


        return convertView;
    }


    private class ViewHolder {
        TextView mTvDate;
        ComListView listview;
    }

    public boolean isHasNextPage() {
        // Loaded items are counted across all groups and compared with the count field of the last
        // bean: groups of 10 and 5 with count "20" give 15 < 20, so another page exists. Any
        // failure, such as an empty last group or a count that is not a number, yields false.
        if (mGroupMap == null || mGroupMap.isEmpty()) return false;
        long size = 0;
        try {
            ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(mGroupMap.entrySet());
            for (int i = 0; i < entries.size(); i++) {
                List<FaceXfDetailBean> beans = getItem(i);
                size += beans.size();
            }

            List<FaceXfDetailBean> beans = getItem(entries.size() - 1);
            String countsize = beans.get(beans.size() - 1).count;
            long ll = Long.parseLong(countsize);
            if (ll > size) return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns the page field of the last bean plus one, as text: "3" gives "4". An empty map, an
     * empty last group or an unparsable page all end in null.
     */
    public String nextPage() {
        String s = null;
        try {
            ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(mGroupMap.entrySet());
            List<FaceXfDetailBean> beans = getItem(entries.size() - 1);
            String next_curson = beans.get(beans.size() - 1).page;
            s = String.valueOf(Long.parseLong(next_curson) + 1);
        } catch (Exception e) {
            return null;
        }
        return s;
    }

    /**
     * Returns the next_cursor field of the last bean unchanged, or null when there are no groups
     * or the last group is empty.
     */
    public String getNextCursor() {
        String next_curson = null;
        if (mGroupMap == null || mGroupMap.isEmpty()) return null;
        try {
            ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entries = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(mGroupMap.entrySet());
            List<FaceXfDetailBean> beans = getItem(entries.size() - 1);
            next_curson = beans.get(beans.size() - 1).next_cursor;
        } catch (Exception e) {
            return null;
        }
        return next_curson;
    }
}
