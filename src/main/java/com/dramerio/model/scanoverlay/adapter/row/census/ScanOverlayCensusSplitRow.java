/*
 * A blank spacer row whose height is set per instance. getViewHolder inflates the split layout,
 * and onBindViewHolder gives the tv_space view full width and the stored height, so the same
 * layout can make gaps of different sizes between census rows.
 */
package com.dramerio.model.scanoverlay.adapter.row.census;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;

public class ScanOverlayCensusSplitRow extends BaseScanOverlayCensusRow {
    /**
     * Applied as a raw pixel value in the layout params, with no dp conversion.
     */
    private int height;

    public ScanOverlayCensusSplitRow(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_scanoverlay_split, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // New params are built on every bind, so a recycled holder always takes this row's height
        // rather than keeping an earlier one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        viewHolder.tvSpace.setLayoutParams(params);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSpace;

        public ViewHolder(View root) {
            super(root);
            tvSpace = root.findViewById(R.id.tv_space);
        }
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_SPLIT;
    }
}
