/*
 * Supplies the heading block of the model report detail. It shows the model name and a time range
 * built from the start and end dates, and returns VIEW_TYPE_MODEL.
 */
package com.dramerio.patrolshop.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.patrolshop.R;

public class DetailModelRow extends BaseDetailRow {
    /**
     * Must be non-null by bind time, because its fields are read without a check.
     */
    private ModelDetailEntity.Data mData;
    public DetailModelRow(Context context, ModelDetailEntity.Data data) {
        super(context);
        mData = data;
    }
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_model, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myviewholder = (ViewHolder) holder;
        myviewholder.tvName.setText(mData.model_name);
        // The time string resource takes two arguments in order, start_date then end_date. The
        // dates are inserted as given, without reformatting.
        myviewholder.tvTime.setText(String.format(mContext.getString(R.string.patrolshop_string_report_time),
                mData.start_date, mData.end_date));
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_MODEL;
    }

    /**
     * Static, because it needs nothing from the outer row.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime;

        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
