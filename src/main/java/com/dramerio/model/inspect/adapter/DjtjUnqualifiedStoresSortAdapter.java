/*
 * Lists stores ranked by their unqualified picture count. Each row shows the store name, the
 * count, the count's rounded share of illegal_total, and a detail button. The list given to the
 * constructor is held by reference, and updateAdapter clears and refills that same object, so the
 * caller's list is changed too, and it must be non-null before getCount runs. A tap on a row's
 * detail button reaches the single OnItemClickListerner, if one is set, with the row's position
 * and the total held at tap time.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedStoresSort;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.List;

public class DjtjUnqualifiedStoresSortAdapter extends BaseAdapter {
    private Context mContext;
    private List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle> listData;
    /**
     * Every row shares this as its percentage denominator, and it is also passed out on detail
     * clicks.
     */
    private int illegal_total;
    public DjtjUnqualifiedStoresSortAdapter(Context context, List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle> listData, int illegal_total) {
        this.mContext = context;
        this.listData = listData;
        this.illegal_total = illegal_total;
    }

    public void updateAdapter(List<InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle> listData, int illegal_total) {
        // A null or equal list keeps the current rows, but the total is replaced and the list is
        // redrawn either way.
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
    public InspectUnqualifiedStoresSort.UnqualifiedStoresData.UnqualifiedStoreSingle getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.sort_item_layout, null);
            holder = new ViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.item_num = (TextView) convertView.findViewById(R.id.item_illegal_num_tv);
            holder.item_percentage = (TextView) convertView.findViewById(R.id.item_percentage_tv);
            holder.item_detail = (TextView) convertView.findViewById(R.id.item_detail_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_name.setText(TextUtil.isEmpty(listData.get(position).store_name) ? "" : listData.get(position).store_name);
        holder.item_num.setText(TextUtil.isEmpty(listData.get(position).unqualified_pic)?"":listData.get(position).unqualified_pic);
        // A zero total or an empty count gives 0% without dividing. For example, a count of 2 out
        // of a total of 3 gives 200 / 3 ≈ 66.7, which rounds to 67%. A non-empty count must be
        // numeric for Float.parseFloat.
        if (0==illegal_total||TextUtil.isEmpty(listData.get(position).unqualified_pic)) {
            holder.item_percentage.setText("0%" );
        } else{
            holder.item_percentage.setText( Math.round(100 * Float.parseFloat(listData.get(position).unqualified_pic) / illegal_total) + "%");
        }
        // The listener is replaced on each bind, so recycled rows report their current position.
        // illegal_total is read from the field when the click happens, not captured at bind time.
        holder.item_detail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != onItemClickListerner) {
                    onItemClickListerner.onItemClick(position,illegal_total);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView item_name;
        TextView item_num;
        TextView item_percentage;
        TextView item_detail;
    }

    OnItemClickListerner onItemClickListerner;

    public OnItemClickListerner getOnItemClickListerner() {
        return onItemClickListerner;
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops clicks from being
     * reported.
     */
    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    public interface OnItemClickListerner {
        void onItemClick(int position, int total);
    }
}
