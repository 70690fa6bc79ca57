/*
 * Base class for the census list rows, defining the view-type codes that each subclass returns
 * from getViewType and holding the Context that subclasses use to inflate their layouts.
 */
package com.dramerio.model.scanoverlay.adapter.row.census;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseScanOverlayCensusRow extends ExRowRecyclerView {
    /**
     * 统计
     */
    protected static final int VIEW_TYPE_TOTAL = 1;

    /**
     * 分割
     */
    protected static final int VIEW_TYPE_SPLIT = 2;

    /**
     * 小时图表
     */
    protected static final int VIEW_TYPE_CHART_HOURLY = 3;

    /**
     * 天数图表
     */
    protected static final int VIEW_TYPE_CHART_DAILY = 4;

    /**
     * 门店
     */
    protected static final int VIEW_TYPE_STORES = 5;

    /**
     * Set only by the constructor; subclasses read it when inflating layouts and resolving
     * resources.
     */
    protected Context mContext;

    public BaseScanOverlayCensusRow(Context context) {
        mContext = context;
    }


}
