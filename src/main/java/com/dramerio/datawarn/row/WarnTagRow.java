/*
 * Shows the fixed illustration row that WarnAdapter places between the header and the filter bar.
 * It inflates a static layout, and binding sets no data.
 */
package com.dramerio.datawarn.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;

public class WarnTagRow extends BaseWarnRow {

    private WarnMainEntity.WarnEntity mData;

    public WarnTagRow(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_dw_main_title2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind: all of the row's content comes from the activity_dw_main_title2 layout.
        final ViewHolder viewHolder = (ViewHolder) holder;
    }

    @Override
    public int getViewType() {
        // A separate type means this static layout is never reused for a data-bearing row.
        return VIEW_TYPE_DATA_WARN_TAG;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
