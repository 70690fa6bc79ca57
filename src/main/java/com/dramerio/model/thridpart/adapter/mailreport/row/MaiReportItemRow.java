/*
 * Builds the single data row of the mail report list. The adapter passes the address, title,
 * status and a click listener into the constructor. getViewHolder inflates the item layout and
 * onBindViewHolder writes the stored values into it. Binding picks subscribed or subscribe styling
 * from the status string and routes button taps to the listener.
 */
package com.dramerio.model.thridpart.adapter.mailreport.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.adapter.mailreport.MailReportListAdapter;

public class MaiReportItemRow extends MailReportBaseRow {

    /**
     * These values are fixed at construction, and a new setData call creates a new row instead of
     * changing them.
     */
    private String mEmail, mTitle, mStatus;
    private MailReportListAdapter.MailReportClickListener mListener;

    public MaiReportItemRow(Context context, String email, String title, String status, MailReportListAdapter.MailReportClickListener listener) {
        super(context);
        mEmail = email;
        mTitle = title;
        mStatus = status;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.mail_report_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int position) {
        ViewHolder holder = (ViewHolder) aHolder;
        // The title is written into the tv_info view, not tv_title.
        holder.tvInfo.setText(mTitle);
        // A null address is replaced by an empty string before it is shown.
        holder.tvMail.setText(mEmail != null ? mEmail : "");
        // Only the exact string "1" counts as subscribed, and null, "0" or any other value gets
        // the subscribe text and colours. Calling equals on the literal keeps a null status from
        // throwing.
        if ("1".equals(mStatus)) {
            holder.btnSub.setText(R.string.comm_mail_report_subscribed);
            holder.btnSub.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.btnSub.setBackgroundResource(R.drawable.yidingyue_beijingkuang);
        } else {
            holder.btnSub.setText(R.string.comm_mail_report_subscribe);
            holder.btnSub.setTextColor(mContext.getResources().getColor(R.color.textcolorFF860D));
            holder.btnSub.setBackgroundResource(R.drawable.dingyue_beijingkuang);
        }
        // The listener is set again on every bind because holders are reused. With a null listener
        // a tap does nothing.
        holder.btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSubscribeClick();
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_ITEM;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView btnSub;
        private TextView tvInfo;
        private TextView tvMail;
        private TextView tvTime;

        /**
         * Each lookup is cast to TextView, so every one of these ids must be a TextView or a
         * subclass in the item layout, or building the holder throws ClassCastException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            btnSub = (TextView) itemView.findViewById(R.id.btn_sub);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvMail = (TextView) itemView.findViewById(R.id.tv_mail);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
