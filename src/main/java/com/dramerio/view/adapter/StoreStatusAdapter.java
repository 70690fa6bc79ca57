/*
 * Shows store statuses as single text rows and reads them from the list reference passed to the
 * constructor, so later changes to that list show up after a redraw. A null list counts as empty.
 * getItem returns null and getItemId returns 0 for every position.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.view.entity.StoreStatus;

import java.util.List;

public class StoreStatusAdapter extends BaseAdapter {
    private Context context;
    List<StoreStatus> list;

    public StoreStatusAdapter(Context context, List<StoreStatus> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Only this method checks for null. getView reads the list directly and relies on being
        // called only for positions below this count.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflated once per new row. The holder stored in the tag spares the view lookup when a
        // row is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.store_status_item_layout,
                    null);
            holder = new ViewHolder();

            holder.mTextView = convertView
                    .findViewById(R.id.tvStoreStatusName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoreStatus storeGroup = list.get(position);
        // An empty or null name skips setText, so the row keeps whatever text its view already
        // holds.
        if (!TextUtils.isEmpty(storeGroup.name)) {
            holder.mTextView.setText(storeGroup.name);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView mTextView;
    }
}
