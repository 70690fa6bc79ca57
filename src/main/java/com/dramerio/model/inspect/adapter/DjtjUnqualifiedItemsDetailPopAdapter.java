/*
 * Fills a popup list that breaks one unqualified item down by store. Each row shows the store
 * name, its unqualified picture count, and that count as a rounded percentage of illegal_total.
 * The constructor copies the given list into the adapter's own ArrayList, so later changes to the
 * caller's list do not reach it, and a null list leaves the adapter empty. updateAdapter replaces
 * the rows under the same rules and always stores the new total before redrawing.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DjtjUnqualifiedItemsDetailPopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter owns this list. Only its contents are replaced, never the reference, so getCount
     * works even before any data arrives.
     */
    List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent> listData = new ArrayList<>();
    private int illegal_total;

    public DjtjUnqualifiedItemsDetailPopAdapter(Context context, List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent> listData, int illegal_total) {
        this.mContext = context;
        if (null != listData) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
        this.illegal_total = illegal_total;
    }

    public void updateAdapter(List<InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent> listData, int illegal_total) {
        // The total is updated even when the list is null or unchanged, so percentages can change
        // without any new rows.
        if (null != listData && !listData.equals(this.listData)) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
        this.illegal_total = illegal_total;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public InspectUnqualifiedItemsSort.UnqualifiedItemsData.UnqualifiedItemSingle.UnqualifiedItemSingleContent getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.pop_detail_item_layout, null);
            holder = new ViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.pop_detail_name);
            holder.item_num = (TextView) convertView.findViewById(R.id.pop_detail_num);
            holder.item_percentage = (TextView) convertView.findViewById(R.id.pop_detail_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_name.setText(TextUtil.isEmpty(listData.get(position).store_name) ? "" : listData.get(position).store_name);
        holder.item_num.setText(TextUtil.isEmpty(listData.get(position).unqualified_pic)?"":listData.get(position).unqualified_pic);
        // A zero total or an empty count shows 0% instead of dividing. Otherwise the count string
        // is parsed as a number: a count of 3 out of a total of 8 gives 300 / 8 = 37.5, which
        // rounds to 38%.
        if (0==illegal_total||TextUtil.isEmpty(listData.get(position).unqualified_pic)) {
            holder.item_percentage.setText("0%" );
        } else{
            holder.item_percentage.setText( Math.round(100 * Float.parseFloat(listData.get(position).unqualified_pic) / illegal_total) + "%");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView item_name;
        TextView item_num;
        TextView item_percentage;
    }
}
