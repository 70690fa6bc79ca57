/*
 * Shared base for list rows: stores the Context that subclasses inflate their layouts with, and
 * defines the view-type codes each row reports.
 */
package com.dramerio.view.adapter.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseViewListRow extends ExRowRecyclerView {
    protected Context mContext;
    protected final static int VIEW_TYPE_ITEM = 1;
    protected final static int VIEW_TYPE_SPLIT = 2;
    protected final static int VIEW_TYPE_EMPTY = 3;
    protected final static int VIEW_TYPE_BOTTOM = 4;
    public BaseViewListRow(Context context) {
        this.mContext = context;
    }
}
