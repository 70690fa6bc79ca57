/*
 * Feeds a list of string resource ids into list rows, one text view per row, and reuses inflated
 * rows through a holder kept in each row's tag. The caller supplies the list through
 * updateAdapter, which also triggers a redraw.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.storemanager.R;

import java.util.List;

public class PopStatusAdapter extends BaseAdapter {
    private List<Integer> mList;
    private Context mContext;

    public PopStatusAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear on the next redraw.
     * getCount and getItem read mList directly, so this must be called before the adapter is
     * attached.
     */
    public void updateAdapter(List<Integer> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
            convertView = View.inflate(mContext, R.layout.pop_status_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.status_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The Integer unboxes to int, so setText treats it as a string resource id and shows that
        // string, not the number.
        holder.title.setText(mList.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView title;
    }
}
