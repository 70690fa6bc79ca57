/*
 * Supplies the summary block of the model report detail. Three counts from the data go into
 * localized format strings. The unqualified rate drives a circular progress view with a percentage
 * label and a fixed tip text. The data is fixed at construction, and the row returns
 * VIEW_TYPE_INFO.
 */
package com.dramerio.patrolshop.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.model.thridpart.view.CircleProgressView2;
import com.dramerio.patrolshop.R;

import java.text.DecimalFormat;

public class DetailInfoRow extends BaseDetailRow {
    private final ModelDetailEntity.Data mData;

    public DetailInfoRow(Context context, ModelDetailEntity.Data data) {
        super(context);
        mData = data;
    }
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myviewholder = (ViewHolder) holder;
        // Formats to two decimal places with at least one integer digit, so 5 prints as 5.00 and
        // 0.5 as 0.50.
        DecimalFormat df=new DecimalFormat("0.00");
        // Each count is passed to String.format with its matching string resource. That resource
        // must hold a placeholder that accepts the count's type, or formatting fails at bind time.
        myviewholder.tvStore.setText(String.format(mContext.getString(R.string.patrolshop_string_report_store_num), mData.store_count));
        myviewholder.tvTotal.setText(String.format(mContext.getString(R.string.patrolshop_string_report_num), mData.total_count));
        myviewholder.tvUnqualified.setText(String.format(mContext.getString(R.string.patrolshop_string_report_image), mData.unqualified_count));
        // The rate is read as a fraction and scaled to percent for both the progress value and its
        // label. For example, a rate of 0.1234 gives progress 12.34 and the label 12.34%.
        myviewholder.mProgress.setProgressData(mData.unqualified_rate * 100.0F,
                df.format(mData.unqualified_rate * 100.0F) + "%", mContext.getString(R.string.patrolshop_string_tip5));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_INFO;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        CircleProgressView2 mProgress;
        TextView tvStore;
        TextView tvTotal;
        TextView tvUnqualified;

        ViewHolder(View view) {
            super(view);
            mProgress = (CircleProgressView2) view.findViewById(R.id.pb_unqualified);
            tvStore = (TextView) view.findViewById(R.id.tv_store);
            tvTotal = (TextView) view.findViewById(R.id.tv_total);
            tvUnqualified = (TextView) view.findViewById(R.id.tv_unqualified);
        }
    }
}
