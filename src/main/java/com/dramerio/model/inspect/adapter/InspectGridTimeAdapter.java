/*
 * Backs a grid of inspection times in which each InspectTimeBean shows its name on a background
 * chosen by its state. A last bean flagged with addButtonFlag becomes an add cell with its own
 * layout instead. upAdapter keeps the given list by reference and treats null as an empty list.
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

public class InspectGridTimeAdapter extends BaseAdapter {

    private ArrayList<InspectTimeBean> list = new ArrayList<InspectTimeBean>();
    private Context mContext;

    public InspectGridTimeAdapter(Context context) {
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

        // Only the final position can become the add cell. Every call inflates a new view, so a
        // background set below never appears on another cell.
        if (i == list.size()-1 && bean.addButtonFlag){
            view = View.inflate(mContext, R.layout.item_new_inspect_gridview_lastaddtime, null);
        } else {
            view = View.inflate(mContext, R.layout.item_new_inspect_gridview_time, null);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time.setText(bean.name);

            // When isOk is true the cell gets the dddddd background shape; when it is false it
            // gets the red one.
            if (bean.isOk){
                tv_time.setBackgroundResource(R.drawable.bg_shape_dddddd);
            } else {
                tv_time.setBackgroundResource(R.drawable.bg_shape_red);
            }

        }

        return view;
    }

    private class ViewHolder {
        TextView tv_content;

    }

}
