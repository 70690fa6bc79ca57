/*
 * Shows consumption records grouped under date headers in an ExpandableListView. The data is a
 * LinkedHashMap whose insertion order sets group order. Each group is an ArrayList of
 * FaceXfDetailBean. Positions are resolved by copying the entry set into a list, and the header,
 * paging cursor, has-more check and next page number all read the children of the groups.
 * updateAdapter swaps in a new map. The paging methods use the last child of the last group, so
 * each page of results must be appended in order.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FaceXfDetailBean;
import com.dramerio.model.membermanage.util.ActivityUtils;
import com.dramerio.model.membermanage.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CusXfShopExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Iteration order is insertion order, which is what lets a group position map to a fixed
     * entry.
     */
    LinkedHashMap<String, ArrayList<FaceXfDetailBean>> linkedHashMap = new LinkedHashMap<>();
    private Context context;

    public CusXfShopExpandListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {

        Set<String> keys = linkedHashMap.keySet();
        return keys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Copies every entry on each call so that a position can be indexed. This costs time
        // linear in the group count, and an out-of-range position throws
        // IndexOutOfBoundsException.
        List<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entrie = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(
                linkedHashMap.entrySet());

        return entrie.get(groupPosition).getValue().size();
    }

    @Override
    public ArrayList<FaceXfDetailBean> getGroup(int groupPosition) {
        List<Map.Entry<String, ArrayList<FaceXfDetailBean>>> entrie = new ArrayList<Map.Entry<String, ArrayList<FaceXfDetailBean>>>(
                linkedHashMap.entrySet());
        return entrie.get(groupPosition).getValue();
    }

    @Override
    public FaceXfDetailBean getChild(int groupPosition, int childPosition) {

        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A fresh holder is created on every call but thrown away when a recycled view already
        // carries one in its tag.
        GroupViewHolder holder = new GroupViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_expand_xfshop_date, null);
            holder.g_tv_date = (TextView) convertView
                    .findViewById(R.id.g_tv_date);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The header text is the date of the group's first child, so every group needs at least
        // one child or getChild throws.
        holder.g_tv_date.setText(getChild(groupPosition, 0).date);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenViewHolder holder = new ChildrenViewHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_expand_xfshop_child, null);
            holder.lay_bg = (LinearLayout) convertView
                    .findViewById(R.id.lay_bg);
            holder.tv_shopdetail = (TextView) convertView
                    .findViewById(R.id.tv_shopdetail);
            holder.tv_storename = (TextView) convertView
                    .findViewById(R.id.tv_storename);
            holder.tv_ddgk = (TextView) convertView.findViewById(R.id.tv_ddgk);
            holder.tv_kds = (TextView) convertView.findViewById(R.id.tv_kds);
            holder.tv_sppzs = (TextView) convertView.findViewById(R.id.tv_sppzs);
            holder.tv_gmjs = (TextView) convertView.findViewById(R.id.tv_gmjs);
            holder.c_tv_line = (TextView) convertView.findViewById(R.id.c_tv_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildrenViewHolder) convertView.getTag();
        }
        // The divider is hidden, but still takes space, on the last child of each group only.
        if (childPosition == getGroup(groupPosition).size() - 1) {
            holder.c_tv_line.setVisibility(View.INVISIBLE);
        } else {
            holder.c_tv_line.setVisibility(View.VISIBLE);
        }
        final FaceXfDetailBean bean = getChild(groupPosition, childPosition);
        // Each count is passed through StringUtils.getIntStr and parsed as a long before it is
        // shown. A result that is not numeric throws NumberFormatException out of getChildView.
        long all = Long.parseLong(StringUtils.getIntStr(bean.all));
        long tradecount = Long.parseLong(StringUtils.getIntStr(bean.trade_count));
        long commodity_type_count = Long.parseLong(StringUtils.getIntStr(bean.commodity_type_count));
        long commodity_count = Long.parseLong(StringUtils.getIntStr(bean.commodity_count));

        // An empty group_name shows "--". The store click below still passes the raw group_name.
        holder.tv_storename.setText(TextUtils.isEmpty(bean.group_name) ? "--" : bean.group_name);
        holder.tv_ddgk.setText(String.valueOf(all));
        holder.tv_kds.setText(String.valueOf(tradecount));
        holder.tv_sppzs.setText(String.valueOf(commodity_type_count));
        holder.tv_gmjs.setText(String.valueOf(commodity_count));

        holder.tv_shopdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.shopDetailOnclick(bean);
                }
            }
        });
        holder.tv_storename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils util = new ActivityUtils();
                util.startToStoreDetailActivity(bean.store_id,bean.group_name, context);
            }
        });
        return convertView;
    }

    class GroupViewHolder {
        TextView g_tv_date;
    }

    class ChildrenViewHolder {
        LinearLayout lay_bg;
        TextView tv_shopdetail, tv_ddgk, tv_kds, tv_sppzs, tv_gmjs, tv_storename, c_tv_line;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null map is ignored and the old data kept, but the list is still refreshed.
     */
    public void updateAdapter(LinkedHashMap<String, ArrayList<FaceXfDetailBean>> linkedHashMap) {
        if (linkedHashMap != null)
            this.linkedHashMap = linkedHashMap;
        notifyDataSetChanged();
    }

    private ExpandCallBackListener listener;

    public void setExpandCallBackListener(ExpandCallBackListener listener) {
        this.listener = listener;
    }

    public interface ExpandCallBackListener {
        void shopDetailOnclick(FaceXfDetailBean bean);
    }

    /**
     * Returns the next_cursor of the last child in the last group. It returns null when the map is
     * null or empty, or when any lookup throws.
     */
    public String getNextCursor() {
        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            String next_cursor = null;
            try {
                List<Map.Entry<String, ArrayList<FaceXfDetailBean>>> listBean = new ArrayList<>(linkedHashMap.entrySet());
                int groupCount = listBean.size();
                List<FaceXfDetailBean> childBean = getGroup(groupCount - 1);
                next_cursor = childBean.get(childBean.size() - 1).next_cursor;
            } catch (Exception e) {
            }
            return next_cursor;
        } else {
            return null;
        }
    }

    /**
     * Compares the total reported by the last loaded record with the number of records loaded. For
     * example, groups of 3 and 2 give 5 loaded, so a count of "12" returns true and a count of "5"
     * returns false. A count that cannot be parsed returns false.
     */
    public boolean isHasNextPage() {
        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            boolean sHasNextPage = false;
            try {
                List<Map.Entry<String, ArrayList<FaceXfDetailBean>>> listBean = new ArrayList<>(linkedHashMap.entrySet());
                long totalCount = 0;
                for (int i = 0; i < listBean.size(); i++) {
                    totalCount += getGroup(i).size();
                }

                List<FaceXfDetailBean> childBean = getGroup(listBean.size() - 1);
                FaceXfDetailBean lastData = childBean.get(childBean.size() - 1);
                long num = Long.parseLong(lastData.count);
                sHasNextPage = num > totalCount;
            } catch (Exception e) {
            }
            return sHasNextPage;
        } else {
            return false;
        }
    }

    /**
     * Returns the page value of the last loaded record plus one, so "2" gives "3". It returns null
     * when the map is empty, when the page cannot be parsed, or when any lookup throws.
     */
    public String nextPage() {
        try {
            //取最后一条
            List<Map.Entry<String, ArrayList<FaceXfDetailBean>>> listBean = new ArrayList<>(linkedHashMap.entrySet());
            int groupCount = listBean.size();
            List<FaceXfDetailBean> childBean = getGroup(groupCount - 1);
            long nextPage = Long.parseLong(childBean.get(childBean.size() - 1).page) + 1;
            return String.valueOf(nextPage);
        } catch (Exception e) {

        }
        return null;
    }

}
