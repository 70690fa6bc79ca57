/*
 * Backs a grid of time entries in which each InspectTimeBean's name is shown as a text cell. A
 * final bean flagged with addButtonFlag is drawn as an add button instead. upAdapter keeps the
 * caller's list itself rather than a copy, and a null list gives an empty grid.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.InspectTimeBean;

import java.util.ArrayList;

public class InspectAddTongyiTimeAdapter extends BaseAdapter {

    private ArrayList<InspectTimeBean> list = new ArrayList<InspectTimeBean>();
    private Context mContext;

    public InspectAddTongyiTimeAdapter(Context context) {
        this.mContext = context;
    }

    public void upAdapter(ArrayList<InspectTimeBean> data) {
        this.list = new ArrayList<InspectTimeBean>();
        if (data != null){
            this.list = data;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InspectTimeBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InspectTimeBean bean = list.get(i);

        // Only the last position can become the add button; a flagged bean anywhere else still
        // shows as a time cell. A fresh view is inflated on every call, ignoring the recycled one,
        // so no cell carries over another cell's text.
        if (i == list.size()-1 && bean.addButtonFlag){
            view = View.inflate(mContext, R.layout.item_new_inspect_gridview_lastaddtytime, null);
        } else {
            view = View.inflate(mContext, R.layout.item_new_inspect_gridview_time, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_time);
            tv_content.setText(bean.name);
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_content;

    }

}
