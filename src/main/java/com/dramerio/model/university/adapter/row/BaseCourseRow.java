/*
 * Base for course list rows, holding the Context they inflate from and the view-type codes that
 * subclasses return from getViewType.
 */
package com.dramerio.model.university.adapter.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseCourseRow extends ExRowRecyclerView {

    /**
     * These codes must stay distinct, because each row's getViewHolder builds its own holder class
     * and its onBindViewHolder casts that holder back.
     */
    protected static final int VIEW_TYPE_BANNER = 1;
    protected static final int VIEW_TYPE_LIST = 2;
    protected static final int VIEW_TYPE_ALL = 3;
    protected static final int VIEW_TYPE_SPACE = 4;
    protected static final int VIEW_TYPE_ERROR = 5;
    protected static final int VIEW_TYPE_EMPTY = 6;
    protected static final int VIEW_TYPE_DOWNLOAD = 7;

    protected Context mContext;

    public BaseCourseRow(Context context) {
        mContext = context;
    }
}
