/*
 * Renders a row that compares two counts as a pair of progress bars on one shared scale, under a
 * title and two labels; the counts are fixed at construction and applied on every bind.
 */
package com.dramerio.model.membermanage.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;

public class CompareRow extends BasePortraitRow {

    private String mTitle, mLabel1, mLabel2;
    /**
     * Raw counts for the first and second label; the bars show each one relative to their sum.
     */
    private int mLeft, mRight;

    public CompareRow(Context context, String title, String label1, String label2, int left, int right) {
        super(context);
        this.mTitle = title;
        this.mLabel1 = label1;
        this.mLabel2 = label2;
        this.mLeft = left;
        this.mRight = right;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_portrait_compare, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.title.setText(mTitle);
        h.label1.setText(mLabel1);
        h.label2.setText(mLabel2);
        // Both bars use the sum as their max so their lengths are comparable: left 30 and right 10
        // give max 40, filling the bars 75% and 25%. A zero sum sets max and progress to 0 on both
        // bars, leaving them empty.
        if((mLeft + mRight) == 0){
            h.percentage.setMax(0);
            h.percentage2.setMax(0);
            h.percentage.setProgress(0);
            h.percentage2.setProgress(0);
        }else{
            h.percentage.setMax(mLeft + mRight);
            h.percentage2.setMax(mLeft + mRight);
            h.percentage.setProgress(mLeft);
            h.percentage2.setProgress(mRight);
        }
    }

    @Override
    public int getViewType() {
        return BasePortraitRow.TYPE_COMPARE;
    }

    /**
     * Caches the title, the two labels and the two progress bars of item_portrait_compare.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, label1, label2;
        private ProgressBar percentage, percentage2;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            label1 = itemView.findViewById(R.id.tv_label1);
            label2 = itemView.findViewById(R.id.tv_label2);
            percentage = itemView.findViewById(R.id.pb_per);
            percentage2 = itemView.findViewById(R.id.pb_per2);
        }
    }
}
