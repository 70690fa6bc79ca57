/*
 * Fills a popup list that breaks one store's unqualified results down by inspection item. Each row
 * shows the item name, its unqualified picture count, and that count's rounded percentage of
 * illegal_total. The constructor copies the given list into the adapter's own ArrayList, so the
 * caller's later edits do not show, and a null list leaves zero rows. updateAdapter swaps in new
 * rows under the same rules, always stores the new total, and then redraws.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedStoresSort;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DjtjUnqualifiedStoresDetailPopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This list is created here and afterwards only cleared and refilled, so it is never null and
     * getCount works before any data is set.
     */
    List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent> listData = new ArrayList<>();
    private int illegal_total;
    public DjtjUnqualifiedStoresDetailPopAdapter(Context context, List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent> listData, int illegal_total) {
        this.mContext = context;
        if (null != listData) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
        this.illegal_total = illegal_total;
    }

    public void updateAdapter(List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent> listData, int illegal_total) {
        // A null or equal list keeps the existing rows. The total still changes and the redraw
        // still happens.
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
    public InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle.UnqualifiedStoreSingleContent getItem(int position) {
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
            // This uses the same row layout as the per-item popup. A holder kept in the view tag
            // lets recycled rows skip the view lookups.
            convertView = View.inflate(mContext, R.layout.pop_detail_item_layout, null);
            holder = new ViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.pop_detail_name);
            holder.item_num = (TextView) convertView.findViewById(R.id.pop_detail_num);
            holder.item_percentage = (TextView) convertView.findViewById(R.id.pop_detail_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_name.setText(TextUtil.isEmpty(listData.get(position).item_name) ? "" : listData.get(position).item_name);
        holder.item_num.setText(TextUtil.isEmpty(listData.get(position).unqualified_pic)?"":listData.get(position).unqualified_pic);
        // This check guards the division: a zero total or an empty count shows 0%. Otherwise, a
        // count of 7 out of a total of 9 gives 700 / 9 ≈ 77.8, which rounds to 78%.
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
