/*
 * Shared base for the three mail report rows, holding the context they inflate layouts with and
 * one view type code per row kind.
 */
package com.dramerio.model.thridpart.adapter.mailreport.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class MailReportBaseRow extends ExRowRecyclerView {

    /**
     * The three codes must stay distinct so that each row kind keeps its own view type.
     */
    protected static final int VIEW_TYPE_ITEM = 1;
    protected static final int VIEW_TYPE_TOP = 2;
    protected static final int VIEW_TYPE_BOTTOM = 3;

    protected Context mContext;

    public MailReportBaseRow(Context context) {
        mContext = context;
    }
}
