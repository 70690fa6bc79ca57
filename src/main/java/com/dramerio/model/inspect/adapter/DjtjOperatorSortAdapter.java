/*
 * Lists operators in a ranking table, one row per OperatorSortItem. Each row shows the account,
 * the username with its role, the should-handle count, the handled count and the rank. The adapter
 * keeps the list it was constructed with rather than a copy, so updateAdapter clears and refills
 * that same list object and whoever passed it in sees the new contents. The constructor's list
 * must be non-null, because getCount and updateAdapter use it directly. Rows are recycled through
 * a ViewHolder kept in the view tag. Every text falls back to an empty string when the item's
 * value is empty.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorSortEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.List;

public class DjtjOperatorSortAdapter extends BaseAdapter {
    private Context mContext;
    private List<InspectOperatorSortEntity.OperatorSortItem> listData;

    public DjtjOperatorSortAdapter(Context context, List<InspectOperatorSortEntity.OperatorSortItem> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    public void updateAdapter(List<InspectOperatorSortEntity.OperatorSortItem> listData) {
        // A null list, or one equal to the current contents, leaves the data alone, but
        // notifyDataSetChanged still runs so the list redraws. Passing the adapter's own list
        // counts as equal, so it is never cleared before being copied.
        if (null != listData && !listData.equals(this.listData)) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public InspectOperatorSortEntity.OperatorSortItem getItem(int position) {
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
            // The view is inflated with a null parent. The holder caches the five text views so
            // that recycled rows skip findViewById.
            convertView = View.inflate(mContext, R.layout.operator_sort_item, null);
            holder = new ViewHolder();
            holder.operator_account_tv = (TextView) convertView.findViewById(R.id.operator_account_tv);
            holder.operator_username_tv = (TextView) convertView.findViewById(R.id.operator_username_tv);
            holder.should_handle_tv = (TextView) convertView.findViewById(R.id.should_handle_tv);
            holder.handled_tv = (TextView) convertView.findViewById(R.id.handled_tv);
            holder.operator_sort_tv = (TextView) convertView.findViewById(R.id.operator_sort_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.operator_account_tv.setText(TextUtil.isEmpty(listData.get(position).account) ? "" : listData.get(position).account);
        // The role is appended in parentheses only when it is present. For example, username user1
        // with role admin shows as user1(admin), and with no role it shows as just user1.
        String role = TextUtil.isEmpty(listData.get(position).role) ? "" : "(" + listData.get(position).role + ")";
        holder.operator_username_tv.setText((TextUtil.isEmpty(listData.get(position).username) ? "" : listData.get(position).username) + role);
        holder.should_handle_tv.setText(TextUtil.isEmpty(listData.get(position).should_handle) ? "" : listData.get(position).should_handle);
        holder.handled_tv.setText(TextUtil.isEmpty(listData.get(position).handled) ? "" : listData.get(position).handled);
        holder.operator_sort_tv.setText(TextUtil.isEmpty(listData.get(position).rank) ? "" : listData.get(position).rank);
        return convertView;
    }

    private class ViewHolder {
        TextView operator_account_tv;
        TextView operator_username_tv;
        TextView should_handle_tv;
        TextView handled_tv;
        TextView operator_sort_tv;
    }
}
