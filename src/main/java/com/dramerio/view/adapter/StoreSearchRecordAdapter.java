/*
 * Feeds a list of past search strings to a list view as one text row each, and passes the string
 * of a tapped row to the listener's onSearchRecord. The adapter keeps its own list: updateAdapter
 * empties it, refills it from the given list and redraws. The listener type is shared with the
 * result adapter, and only its record callback is used here.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter and never reassigned; updateAdapter changes its contents, not the
     * reference.
     */
    private List<String> mList = new ArrayList<>();
    private StoreSearchResultAdapter.OnClickSearchListener mListener;

    public StoreSearchRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateAdapter(List<String> list) {
        mList.clear();
        // A null or empty list leaves the adapter empty, so getCount returns 0 and no rows are
        // drawn.
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnClickSearchListener(StoreSearchResultAdapter.OnClickSearchListener listener) {
        mListener = listener;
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
        // A new row is inflated and its two views are looked up once, then kept in the tag so that
        // reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_itemview_store_search_record, null);
            holder.mTvSearch = convertView.findViewById(R.id.tv_store_search_record);
            holder.mLlClick = convertView.findViewById(R.id.ll_store_search_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String search = mList.get(position);
        holder.mTvSearch.setText(search);
        // A new click listener is attached on every bind so a reused row reports the string it
        // shows now. mListener is read at click time, so a listener set later still applies, and a
        // null one makes taps do nothing.
        holder.mLlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onSearchRecord(search);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView mTvSearch;
        LinearLayout mLlClick;
    }
}
