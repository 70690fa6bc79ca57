/*
 * Fills the top row of the AI report with a store name, a parent group name and a creation time,
 * each copied straight from the bean.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiTopBean;

public class ReportYdAiTopViewHolder extends RecyclerView.ViewHolder {
    TextView tv_storename;
    TextView report_sszz;
    TextView report_time;

    public ReportYdAiTopViewHolder(View itemView) {
        super(itemView);
        tv_storename = (TextView) itemView.findViewById(R.id.tv_storename);
        report_sszz = (TextView) itemView.findViewById(R.id.report_sszz);
        report_time = (TextView) itemView.findViewById(R.id.report_time);
    }

    /**
     * The bean must not be null, because its fields are read without a check. Each value is set as
     * given, with no formatting.
     */
    public void setData(ReportYdAiTopBean bean) {
        tv_storename.setText(bean.storename);
        report_sszz.setText(bean.parentgroupname);
        report_time.setText(bean.createtime);
    }
}
