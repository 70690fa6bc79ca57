/*
 * Base for the analyzer rows: it holds the Context used for inflation and resources, and the
 * view-type constants 1 to 5 that each row returns from getViewType.
 */
package com.dramerio.model.passengeranalyzer.adapter.analyzer.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class AnalyzerRow extends ExRowRecyclerView {
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_REPORT = 2;
    protected static final int TYPE_TARGET = 3;
    protected static final int TYPE_RANK = 4;

    protected static final int TYPE_FOOTER = 5;


    protected Context mContext;

    public AnalyzerRow(Context context) {
        mContext = context;
    }
}
