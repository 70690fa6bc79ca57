/*
 * Shows a plain list of area names, one text row per IStoreArea, refilled in full by each
 * updateAdapter call.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreArea;

import java.util.ArrayList;
import java.util.List;

public class StoreCityHotAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; updateAdapter copies into it rather than keeping the caller's list.
     */
    private List<IStoreArea> mList = new ArrayList<IStoreArea>();
    private LayoutInflater mInflater;

    public StoreCityHotAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, so null or an empty list leaves no rows.
     */
    public void updateAdapter(List<IStoreArea> list) {
        mList.clear();
        if (null != list && list.size() != 0) {
            mList.addAll(list);
        }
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

        ViewHolder viewHolder = null;
        if (null == convertView) {

            viewHolder = new ViewHolder();

            // Inflated without a parent; the holder stored in the tag lets recycled rows reuse the
            // found TextView.
            convertView = mInflater.inflate(R.layout.layout_itemview_store_city_hot_item, null);

            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_store_city_hot_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IStoreArea city = mList.get(position);
        // Only the area name is shown; no other field of the area is read here.
        viewHolder.mTvName.setText(city.getAreaName());

        return convertView;
    }

    private class ViewHolder {
        TextView mTvName;
    }

}
