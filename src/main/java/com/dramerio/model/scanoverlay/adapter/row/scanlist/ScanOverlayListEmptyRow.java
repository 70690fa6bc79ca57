/*
 * Supplies the placeholder row for an empty scan list. It inflates the empty layout, shows the
 * logo id supplied by AppMgrUtils, sizes a text view from the screen width, and passes taps on the
 * clickable text to the adapter's refresh callback.
 */
package com.dramerio.model.scanoverlay.adapter.row.scanlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.adapter.ScanOverlayListAdapter;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;

public class ScanOverlayListEmptyRow extends BaseScanOverlayListRow {

    /**
     * Optional callback; when it is null, taps on the clickable text do nothing.
     */
    private ScanOverlayListAdapter.OnScanOverlayItemClickListener refreshClickListener;

    public ScanOverlayListEmptyRow(Context context, ScanOverlayListAdapter.OnScanOverlayItemClickListener refreshClickListener) {
        super(context);
        this.refreshClickListener = refreshClickListener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_scanoverlay_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // A new listener is set on every bind, replacing whatever listener a recycled holder still
        // carried.
        holder.tvSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshClickListener != null) {
                    refreshClickListener.onRefreshClick();
                }
            }
        });
        holder.mImageView.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
        int w = ScreenUtils.getScreenWidth(mContext);
        // The width is the full screen width and the height is four-fifteenths of it: on a
        // 1080-pixel screen, 1080 * 0.8 / 3 = 288, so the view is 1080 by 288 pixels, and the int
        // cast drops any fraction.
        holder.mTvDistance.setLayoutParams(new LinearLayout.LayoutParams(w,(int)(w*0.8f/3)));
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTvDistance;
        TextView tvSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_none);
            tvSpace = (TextView) itemView.findViewById(R.id.tv_click);
            mTvDistance = (TextView)itemView.findViewById(R.id.tv_distance);
        }
    }

}
