/*
 * Turns a list of goods into rows: one item row for each good, or a single empty-state row when
 * the list is null or empty. When mIsShowEmptyView is set, a 40dp spacer row follows the items.
 * The one listener passed in is handed to every row for item, cancel and refresh callbacks.
 */
package com.dramerio.model.scanoverlay.adapter;

import android.content.Context;

import com.dramerio.model.scanoverlay.adapter.row.scanlist.ScanOverlayListEmptyRow;
import com.dramerio.model.scanoverlay.adapter.row.scanlist.ScanOverlayListItemRow;
import com.dramerio.model.scanoverlay.adapter.row.scanlist.ScanOverlayListSplitRow;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayGood;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

import java.util.ArrayList;

public class ScanOverlayListAdapter extends ExRowRecyclerViewAdapter {
    private boolean mIsShowEmptyView;
    private OnScanOverlayItemClickListener onRefreshClickListener;
    private Context mContext;

    public ScanOverlayListAdapter(Context context, OnScanOverlayItemClickListener listener, boolean isShowEmptyView) {
        super(context);
        mContext = context;
        onRefreshClickListener = listener;
        mIsShowEmptyView = isShowEmptyView;
    }

    /**
     * Only redraws the current rows; the spacer is added or left out on the next setData.
     */
    public void setShowEmptyView(boolean show) {
        mIsShowEmptyView = show;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ScanOverlayGood> scanOverlayGoods) {
        mExRowRepo.clear();
        // In this case the empty row is the only row, and it gets the same listener as the item
        // rows.
        if (scanOverlayGoods == null || scanOverlayGoods.isEmpty()) {
            mExRowRepo.addLast(new ScanOverlayListEmptyRow(mContext, onRefreshClickListener));
        } else {
            for (ScanOverlayGood tmp : scanOverlayGoods) {
                mExRowRepo.addLast(new ScanOverlayListItemRow(mContext, tmp, onRefreshClickListener));
            }
            // The spacer goes after the last item, and only when there are items.
            if (mIsShowEmptyView) {
                int height = DPUtils.dp2px(mContext, 40);
                mExRowRepo.addLast(new ScanOverlayListSplitRow(mContext, height));
            }

        }
        notifyDataSetChanged();
    }


    public interface OnScanOverlayItemClickListener {
        void onItemClick(String url, String task_name);

        void onItemCancelClick(String task_id);

        void onRefreshClick();
    }
}
