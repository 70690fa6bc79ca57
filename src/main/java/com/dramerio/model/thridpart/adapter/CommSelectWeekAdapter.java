/*
 * Shows a list of WeekBean entries by name, marking each check view as selected when the entry's
 * ischoose flag is set. The adapter keeps its own copy of the rows, which updateAdapter replaces
 * wholesale, and reuses row views through a holder kept on each view's tag.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.common.WeekBean;

import java.util.ArrayList;
import java.util.List;

public class CommSelectWeekAdapter extends BaseAdapter {
    private Context mContext;
    private List<WeekBean> mList = new ArrayList<>();

    public CommSelectWeekAdapter(Context context) {
        mContext = context;
    }


    /**
     * Copies the given rows into the internal list; a null list leaves the adapter empty.
     */
    public void updateAdapter(List<WeekBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WeekBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once, when a row is first inflated, and kept on the row's tag so
        // that recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.comm_select_week_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.check = (TextView) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WeekBean weekBean = mList.get(position);

        holder.name.setText(weekBean.name);

        holder.check.setSelected(weekBean.ischoose);
        return convertView;
    }


    private class ViewHolder {
        TextView name;
        TextView check;
        RelativeLayout mLayout;
    }

    /**
     * Returns the internal list itself rather than a copy, so changes made through it show up only
     * once the adapter is refreshed.
     */
    public List<WeekBean> getAdapterStoreList() {
        return mList;
    }
}
