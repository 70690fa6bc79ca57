/*
 * Lists patrol reports, one row per ReportDataItem, showing store name, creation time, inspector
 * and a plan line whose label and text depend on plan_type. Rows whose has_ai is "1" show the
 * icon_znxc marker and use a separate inspector format string. A tap on any row passes its
 * position to the listener set through setItemClickListerner. The page string is only stored and
 * returned here, for the caller's paging.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportEntity;
import com.dramerio.patrolshop.R;

import java.util.List;

public class PatrolReportAdapter extends BaseAdapter {
    private Context mContext;
    private List<PatrolShopReportEntity.ReportDataItem> mListdata;
    private String page;
    onItemClickListerner itemClickListerner;
    public PatrolReportAdapter(Context mContext,
                               List<PatrolShopReportEntity.ReportDataItem> mListdata) {
        this.mContext = mContext;
        // The caller's list is kept, not copied, so changes to it appear once notifyDataSetChanged
        // is called.
        this.mListdata = mListdata;
    }

    @Override
    public int getCount() {
        return mListdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mListdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.patrol_report_lv_item_layout, null);
            viewHolder.reportStore = (TextView) convertView.findViewById(R.id.report_store_tv);
            viewHolder.reportPlan = (TextView) convertView.findViewById(R.id.report_plan_tv);
            viewHolder.reportInspector = (TextView) convertView.findViewById(R.id.report_inspector_tv);
            viewHolder.reportDate = (TextView) convertView.findViewById(R.id.report_date_tv);
            viewHolder.report_type_tv = (TextView) convertView.findViewById(R.id.report_type_tv);
            viewHolder.icon_znxc = (TextView) convertView.findViewById(R.id.icon_znxc);
            viewHolder.lay_report_inspector_tv = (LinearLayout) convertView.findViewById(R.id.lay_report_inspector_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on each bind so the captured position matches the row a recycled view now shows;
        // with no listener, taps are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListerner != null){
                    itemClickListerner.onItemClick(position);
                }
            }
        });
        viewHolder.reportStore.setText(mListdata.get(position).store_name);

        viewHolder.reportDate.setText(String.format(mContext.getString(R.string.patrolshop_str30), mListdata.get(position).create_time));

        String realName = mListdata.get(position).real_name;
        // has_ai is compared as the string "1"; null or any other value takes the else branch.
        if ("1".equals(mListdata.get(position).has_ai)) {
            // A literal "null" string in the data is treated as no name.
            if ("null".equals(realName)) {
                realName = "";
            }
            // A non-empty name gets a full-width comma appended before formatting, e.g. "Li"
            // becomes "Li，"; an empty name adds nothing.
            if (!TextUtils.isEmpty(realName)){
                realName = realName +"，";
            }
            viewHolder.reportInspector.setText(String.format(mContext.getString(R.string.patrolshop_str31), realName));
            viewHolder.icon_znxc.setVisibility(View.VISIBLE);
        } else {
            // This branch formats real_name as it came, without the "null" or comma handling
            // above.
            viewHolder.reportInspector.setText(String.format(mContext.getString(R.string.patrolshop_str32), mListdata.get(position).real_name));
            viewHolder.icon_znxc.setVisibility(View.GONE);
        }

        String plan_type = mListdata.get(position).plan_type;
        String value_type = mListdata.get(position).value_type;

        // plan_type "1" uses the template title and shows the inspector layout; "2", "3" and "4"
        // each use model_name with their own label and format and hide it. Any other plan_type
        // changes none of the three, so the reused row keeps what it showed before.
        if ("1".equals(plan_type)) {
            // A value_type other than "0" or "1" sets no label, so the row keeps the label text it
            // last showed.
            if ("0".equals(value_type)) {
                viewHolder.report_type_tv.setText(R.string.patrolshop_str33);
            } else if ("1".equals(value_type)) {
                viewHolder.report_type_tv.setText(R.string.patrolshop_str34);
            }
            viewHolder.lay_report_inspector_tv.setVisibility(View.VISIBLE);

            viewHolder.reportPlan.setText(String.format(mContext.getString(R.string.patrolshop_str35), mListdata.get(position).templates_title));
        } else if ("2".equals(plan_type)) {
            viewHolder.report_type_tv.setText(R.string.patrolshop_str36);
            viewHolder.lay_report_inspector_tv.setVisibility(View.GONE);
            viewHolder.reportPlan.setText(String.format(mContext.getString(R.string.patrolshop_str37), mListdata.get(position).model_name));
        }else if ("3".equals(plan_type)) {
            viewHolder.report_type_tv.setText(R.string.patrolshop_str38);
            viewHolder.lay_report_inspector_tv.setVisibility(View.GONE);
            viewHolder.reportPlan.setText(String.format(mContext.getString(R.string.patrolshop_str39), mListdata.get(position).model_name));
        }else if ("4".equals(plan_type)) {
            viewHolder.report_type_tv.setText(R.string.patrolshop_str40);
            viewHolder.lay_report_inspector_tv.setVisibility(View.GONE);
            viewHolder.reportPlan.setText(String.format(mContext.getString(R.string.patrolshop_str41), mListdata.get(position).model_name));
        }

        return convertView;
    }

    /**
     * Stored for callers only; nothing in this adapter reads it.
     */
    public void setCurrentPage(String page) {
        this.page = page;
    }

    public String getCurrentPage() {
        return page;
    }
    public void setItemClickListerner(onItemClickListerner itemClickListerner) {
        this.itemClickListerner = itemClickListerner;
    }
    public interface onItemClickListerner{
        void onItemClick(int position);
    }

    class ViewHolder {
        public TextView reportStore;
        public TextView reportPlan;
        public TextView reportInspector;
        public TextView reportDate;
        public TextView report_type_tv;
        public TextView icon_znxc;
        public LinearLayout lay_report_inspector_tv;
    }
}
