/*
 * An adapter that keeps a list of strings for the count and for getItem, but binds none of them:
 * each row inflates the same phonelive_item layout unchanged. updateAdapter replaces the strings
 * and refreshes the list.
 */
package com.dramerio.model.phonelive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.model.phonelive.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneLiveListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public PhoneLiveListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<String>();
    }

    public void updateAdapter(List<String> list) {
        mList.clear();
        // A null list leaves the adapter empty, because the cleared list adds nothing from itself.
        mList.addAll(list == null ? mList : list);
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
            convertView = View.inflate(mContext, R.layout.phonelive_item, null);
            // The holder has no fields, so the tag only keeps the usual recycle pattern in place.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private class ViewHolder {

    }

}
