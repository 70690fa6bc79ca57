/*
 * Feeds a list view with one row per plan check item, showing its title and four count fields.
 * getView reuses convertView and stores the looked-up text views in a holder set as the view's
 * tag. As a result, findViewById runs only when a new row is inflated.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckitemsEntity;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

public class PatrolPlanAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty initial list is replaced by the constructor argument, which must not be null
     * because getCount calls size on it directly.
     */
    private List<PlanCheckitemsEntity.PlanCheckitemsBean> mList = new ArrayList<>();

    public PatrolPlanAdapter(Context context, List<PlanCheckitemsEntity.PlanCheckitemsBean> list) {
        super();
        this.mContext = context;
        this.mList = list;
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
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so a new row is created only when the list has no view to
            // recycle.
            convertView = View.inflate(mContext, R.layout.item_patrolplan, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num1 = (TextView) convertView.findViewById(R.id.tv_num1);
            holder.tv_num2 = (TextView) convertView.findViewById(R.id.tv_num2);
            holder.tv_num3 = (TextView) convertView.findViewById(R.id.tv_num3);
            holder.tv_num4 = (TextView) convertView.findViewById(R.id.tv_num4);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was stored in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        PlanCheckitemsEntity.PlanCheckitemsBean bean = mList.get(position);
        // All five fields are set on every call, because a recycled row still shows the previous
        // item's text.
        holder.tv_name.setText(bean.title);
        holder.tv_num1.setText(bean.total);
        holder.tv_num2.setText(bean.auto_num);
        holder.tv_num3.setText(bean.screenshot_num);
        holder.tv_num4.setText(bean.offline_num);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_num1;
        TextView tv_num2;
        TextView tv_num3;
        TextView tv_num4;
    }

}
