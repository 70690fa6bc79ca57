/*
 * Gives the report detail rows a shared context and four distinct view type numbers, one per row
 * kind, so no two kinds share a value.
 */
package com.dramerio.patrolshop.adapter.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseDetailRow extends ExRowRecyclerView {
    protected static final int VIEW_TYPE_MODEL = 1;
    protected static final int VIEW_TYPE_INFO = 2;
    protected static final int VIEW_TYPE_STORE = 3;
    protected static final int VIEW_TYPE_IMAGE = 4;
    /**
     * Set once by the constructor, and used by subclasses to inflate layouts and read string
     * resources.
     */
    protected Context mContext;

    public BaseDetailRow(Context context) {
        mContext = context;
    }
}
