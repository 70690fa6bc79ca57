/*
 * Common base for the scan-overlay list rows. It holds the Context that each row inflates its
 * layout with, and the three view-type codes that the item, split and empty rows return.
 */
package com.dramerio.model.scanoverlay.adapter.row.scanlist;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseScanOverlayListRow extends ExRowRecyclerView {
    protected Context mContext;
    protected static final int VIEW_TYPE_ITEM = 1;
    protected static final int VIEW_TYPE_SPLIT = 2;
    protected static final int VIEW_TYPE_EMPTY = 3;

    public BaseScanOverlayListRow(Context context) {
        mContext =  context;
    }

}
