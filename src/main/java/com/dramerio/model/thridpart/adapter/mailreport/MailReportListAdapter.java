/*
 * Shows a mail report as a fixed list of three rows: a top row, one item row with the mail
 * address, title and subscription status, and a bottom row. Only the item row receives the click
 * listener.
 */
package com.dramerio.model.thridpart.adapter.mailreport;

import android.content.Context;

import com.dramerio.model.thridpart.adapter.mailreport.row.MaiReportBottomRow;
import com.dramerio.model.thridpart.adapter.mailreport.row.MaiReportItemRow;
import com.dramerio.model.thridpart.adapter.mailreport.row.MaiReportTopRow;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

public class MailReportListAdapter extends ExRowRecyclerViewAdapter {

    private MailReportClickListener mListener;
    private Context mContext;

    public MailReportListAdapter(Context context, MailReportClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    /**
     * The row list is cleared first, so each call replaces the three rows rather than appending
     * more, and notifyDataSetChanged then redraws all of them.
     */
    public void setData(String mail, String title, String status) {
        mExRowRepo.clear();
        mExRowRepo.addLast(new MaiReportTopRow(mContext));
        mExRowRepo.addLast(new MaiReportItemRow(mContext, mail, title, status, mListener));
        mExRowRepo.addLast(new MaiReportBottomRow(mContext));
        notifyDataSetChanged();
    }

    public interface MailReportClickListener {
        void onSubscribeClick();
    }
}
