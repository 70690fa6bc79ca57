/*
 * A list adapter shows one row per store: the store name above a stack of bars, one bar per age
 * group. All bars share one scale, maxValue, which is the largest age-group count across every
 * store. updateAdapter copies the data and works out that scale before redrawing, and getView
 * rebuilds the bars of each row from scratch.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.ReturncustomerAgeDetailEntity;
import com.dramerio.model.membermanage.util.StringUtils;
import com.dramerio.model.membermanage.view.CusBarView;

import java.util.ArrayList;
import java.util.List;

public class CMAgeListAdapter extends BaseAdapter {

    List<ReturncustomerAgeDetailEntity.DataBean> list = new ArrayList<ReturncustomerAgeDetailEntity.DataBean>();
    private Context mContext;
    /**
     * Scale for every bar; it stays 100 before any data arrives and when no count is above zero,
     * so it is never zero.
     */
    private long maxValue = 100;

    public CMAgeListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Redraws with the current data and the current scale.
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * An empty or null list clears the rows and notifies the list so the old rows are removed.
     */
    public void updateAdapter(List<ReturncustomerAgeDetailEntity.DataBean> _list) {
        // Clears in place, so the list object itself never changes.
        this.list.clear();
        if (_list != null && _list.size() > 0){
            this.list.addAll(_list);
            // Works out the scale and then notifies, so both branches redraw exactly once.
            getMaxValueRefresh();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Example: stores with counts 12 and 30, plus 5, give maxValue 30, and each bar is drawn as
     * its count against 30.
     */
    private void getMaxValueRefresh(){
        long maxvalue = 0;
        for (ReturncustomerAgeDetailEntity.DataBean dataBean : list){
            // A store with a null age list is skipped, as getView allows for one.
            if (dataBean.age == null){
                continue;
            }
            for (ReturncustomerAgeDetailEntity.AgeBean ageBean : dataBean.age){
                long agevalue = Long.parseLong(StringUtils.getIntStr(ageBean.num));
                if (agevalue > maxvalue){
                    maxvalue = agevalue;
                }
            }
        }
        // No positive count, or no age data at all, falls back to 100.
        if (maxvalue == 0){
            maxValue = 100;
        }else{
            maxValue = maxvalue;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReturncustomerAgeDetailEntity.DataBean getItem(int position) {
        return list.get(position);
    }

    private class ViewHolder {
        TextView tv_storename;
        LinearLayout lay_all_ages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_agelist_view, null);

            viewHolder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
            viewHolder.lay_all_ages = (LinearLayout) convertView.findViewById(R.id.lay_all_ages);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ReturncustomerAgeDetailEntity.DataBean bean = list.get(position);
        viewHolder.tv_storename.setText(bean.store_name);
        // Reused rows still hold the previous store's bars, so they are removed first; otherwise
        // bars would pile up.
        viewHolder.lay_all_ages.removeAllViews();
        if (bean.age != null && bean.age.size() > 0){
            for (ReturncustomerAgeDetailEntity.AgeBean subBean : bean.age){
                CusBarView cusBarView = new CusBarView(mContext);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);
                params.setMargins(0,0,0,0);
                cusBarView.setLayoutParams(params);
                long currentvalue = Long.parseLong(StringUtils.getIntStr(subBean.num));
                // The label is the age-group name with a full-width colon, and the text is the raw
                // count plus a unit string; the bar length comes from the parsed count and
                // maxValue.
                cusBarView.setInfo(subBean.name + "：",subBean.num + mContext.getString(R.string.gkfx_ketj172),maxValue, currentvalue);
                viewHolder.lay_all_ages.addView(cusBarView);
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
