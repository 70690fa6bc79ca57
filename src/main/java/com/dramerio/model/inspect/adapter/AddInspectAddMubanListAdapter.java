/*
 * Feeds a list view with one text row per TreeBean, showing its itemtitle. Callers replace the
 * whole data set through updateAdapter, and rows reuse recycled views through a holder kept in the
 * view tag.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.view.treeview.bean.TreeBean;

import java.util.ArrayList;

public class AddInspectAddMubanListAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<TreeBean> list = new ArrayList<>();
    boolean showArrow;

    public AddInspectAddMubanListAdapter( Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Empties the adapter's own list and copies the given items into it, so later changes to the
     * caller's list are not seen until the next call. notifyDataSetChanged then makes the list
     * view redraw.
     */
    public void updateAdapter( ArrayList<TreeBean> newlist) {
        list.clear();
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        View view = null;
        // A fresh row stores its holder as the view tag, and a recycled row reads it back, which
        // skips the findViewById lookup.
        if (convertView == null) {
            viewholder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_add_inspect_add_muban, null);
            viewholder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }
        TreeBean mMubanBean = list.get(position);
        viewholder.tv_content.setText(mMubanBean.itemtitle);
        return view;
    }

    private class ViewHolder {
        TextView tv_content;
    }
}
