/*
 * Shows per-store rows of an entry count, a cashier count and a conversion rate as a percentage.
 * The adapter also keeps a page number and a has-more flag for the caller's paging. These are only
 * stored and read back here, and no method in this file changes them.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.CustomerCashierCvrListEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerKeliuJdsyzhlListAdapter extends BaseAdapter {

    private List<CustomerCashierCvrListEntity.ListBean> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Starts at page 1 with more assumed available. The caller must advance the page and clear
     * hasMore itself.
     */
    int currentPage = 1;
    boolean hasMore = true;

    public List<CustomerCashierCvrListEntity.ListBean> getAllList() {
        return mList;
    }

    /**
     * Replaces the list reference instead of merging, so the caller passes the full set of rows it
     * wants shown.
     */
    public void updateAdapter(List<CustomerCashierCvrListEntity.ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public CustomerKeliuJdsyzhlListAdapter(Context mContext, List<CustomerCashierCvrListEntity.ListBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CustomerCashierCvrListEntity.ListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the parent's layout params are not applied to the root
            // of the row.
            convertView = View.inflate(mContext, R.layout.customer_keliujdsyzhl_itemview, null);
            holder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
            holder.tv_jindian = (TextView) convertView.findViewById(R.id.tv_jindian);
            holder.tv_shouyin = (TextView) convertView.findViewById(R.id.tv_shouyin);
            holder.tv_zhuanhualv = (TextView) convertView.findViewById(R.id.tv_zhuanhualv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CustomerCashierCvrListEntity.ListBean data = mList.get(position);
        holder.tv_storename.setText(data.store_name);
        holder.tv_jindian.setText(data.in_count);
        holder.tv_shouyin.setText(data.cashier_count);
        // A percent sign is appended to the raw conversion_rate text, for example 12.5 shows as
        // "12.5%".
        holder.tv_zhuanhualv.setText(data.conversion_rate + "%");
        return convertView;
    }


    private class ViewHolder {
        public TextView tv_storename;
        public TextView tv_jindian;
        public TextView tv_shouyin;
        public TextView tv_zhuanhualv;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class CustomerGktjKeliuJdsyzhlBean {
    }
}
