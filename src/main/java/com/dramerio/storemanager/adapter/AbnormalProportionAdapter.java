/*
 * Builds the legend rows for a breakdown of abnormality types: each row has a colored circle, a
 * name, a percentage and a count. The circle color depends only on the row position, taken from a
 * fixed sequence of fifteen colors, and the name and count are formatted through
 * StoreManagerUtils. The list starts empty, so the adapter can be attached before updateAdapter
 * supplies data.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.utils.StoreManagerUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.CircleView;

public class AbnormalProportionAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnalysisOverviewEntity.AnalysisAbnormalItem> mList;

    public AbnormalProportionAdapter(Context context) {
        this.mContext = context;
        // An empty list makes getCount return 0 until the first updateAdapter call, so attaching
        // the adapter early shows no rows.
        mList = new ArrayList<>();
    }

    /**
     * Swaps in the new list reference and triggers a rebind; the adapter reads this list directly
     * on every getView call.
     */
    public void updateAdapter(List<AnalysisOverviewEntity.AnalysisAbnormalItem> list) {
        this.mList = list;
        this.notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.abnormal_proportin_item, null);
            holder.tag_cv = convertView.findViewById(R.id.tag_cv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.rate_tv = convertView.findViewById(R.id.rate_tv);
            holder.count_tv = convertView.findViewById(R.id.count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position i gets the i-th color of a fixed fifteen-entry sequence (indexes 0 to 14), so
        // colors follow list order, not item content. Rows at position 15 or later set no color
        // and keep whatever color the recycled circle view already had.
        if (position == 0) {
            holder.tag_cv.setColor(ChartUtils.COLOR_1890FF);
        } else if (position == 1) {
            holder.tag_cv.setColor(Color.parseColor("#FF13C2C2"));
        } else if (position == 2) {
            holder.tag_cv.setColor(Color.parseColor("#FF20C953"));
        } else if (position == 3) {
            holder.tag_cv.setColor(Color.parseColor("#FFFACC14"));
        } else if (position == 4) {
            holder.tag_cv.setColor(Color.parseColor("#FFFF5370"));
        } else if (position == 5) {
            holder.tag_cv.setColor(Color.parseColor("#FF9A54FF"));
        } else if (position == 6) {
            holder.tag_cv.setColor(Color.parseColor("#FFFF6C2F"));
        } else if (position == 7) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART1);
        } else if (position == 8) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART2);
        } else if (position == 9) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART3);
        } else if (position == 10) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART4);
        } else if (position == 11) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART5);
        } else if (position == 12) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART6);
        } else if (position == 13) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART7);
        } else if (position == 14) {
            holder.tag_cv.setColor(ChartUtils.COLOR_CHART8);
        }

        // The raw name goes through StoreManagerUtils.getCorrectStr with the context before
        // display, rather than being shown as received.
        holder.name_tv.setText(StoreManagerUtils.getCorrectStr(mList.get(position).name, mContext));
        // The rate is concatenated as is with a percent sign, with no rounding; a rate of 12.5
        // displays as "12.5%".
        holder.rate_tv.setText(mList.get(position).rate
                + "%");
        // The count is formatted by StoreManagerUtils.getCorrectValue, which takes the context the
        // same way the name formatting does.
        holder.count_tv.setText(StoreManagerUtils.getCorrectValue(mList.get(position).cnt, mContext));

        return convertView;
    }

    private class ViewHolder {
        private CircleView tag_cv;
        private TextView name_tv, rate_tv, count_tv;

    }


}
