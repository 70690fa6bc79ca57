/*
 * Spacer row placed between list sections. It inflates the split layout and, on each bind, gives
 * its single text view the full parent width and the height passed to the constructor.
 */
package com.dramerio.model.scanoverlay.adapter.row.scanlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;

public class ScanOverlayListSplitRow extends BaseScanOverlayListRow {
    /**
     * Height in pixels, passed straight to the layout params; for example, 20 gives a full-width
     * spacer 20 pixels tall.
     */
    private int height;

    public ScanOverlayListSplitRow(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_SPLIT;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_scanoverlay_split, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // New params are built on every bind, so a recycled holder takes this row's height rather
        // than the previous row's.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        holder.tvSpace.setLayoutParams(layoutParams);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSpace = (TextView) itemView.findViewById(R.id.tv_space);
        }
    }
}
