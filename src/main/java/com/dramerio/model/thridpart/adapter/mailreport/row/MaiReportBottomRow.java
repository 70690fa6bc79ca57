/*
 * Supplies the last row of the mail report list. It inflates a static bottom layout, binds no
 * data, and reports VIEW_TYPE_BOTTOM so its views are kept apart from the top and item rows.
 */
package com.dramerio.model.thridpart.adapter.mailreport.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;

public class MaiReportBottomRow extends MailReportBaseRow {

    public MaiReportBottomRow(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView, which
        // requires this.
        View view = inflater.inflate(R.layout.mail_report_bottom, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing is bound here because the bottom layout carries no per-report values.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int position) {
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_BOTTOM;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
