/*
 * Renders a row that shows one count as a fraction of a total on a single progress bar, with a
 * title, two labels and a progress drawable chosen by the caller.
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

public class PercentageRow extends BasePortraitRow {

    private String mTitle, mLabel1, mLabel2;
    /**
     * mColor is passed to Context.getDrawable, so it must be a drawable resource id, not a colour
     * value.
     */
    private int mLeft, mTotal, mColor;

    public PercentageRow(Context context, String title, String label1, String label2, int left, int total,int color) {
        super(context);
        this.mTitle = title;
        this.mLabel1 = label1;
        this.mLabel2 = label2;
        this.mLeft = left;
        this.mTotal = total;
        this.mColor = color;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_portrait_percentage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.title.setText(mTitle);
        h.label1.setText(mLabel1);
        h.label2.setText(mLabel2);
        // A zero total would leave the bar with a zero max, so it falls back to max 100 with no
        // progress. Otherwise the fill is left over total: left 3 with total 12 fills a quarter of
        // the bar.
        if (mTotal == 0) {
            h.percentage.setMax(100);
            h.percentage.setProgress(0);
        } else {
            h.percentage.setMax(mTotal);
            h.percentage.setProgress(mLeft);
        }
        // The drawable is set on every bind, so a recycled holder always takes this row's drawable
        // rather than the previous one.
        h.percentage.setProgressDrawable(mContext.getDrawable(mColor));
    }

    @Override
    public int getViewType() {
        return BasePortraitRow.TYPE_PERCENTAGE;
    }

    /**
     * Caches the title, the two labels and the progress bar of item_portrait_percentage.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, label1, label2;
        private ProgressBar percentage;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            label1 = itemView.findViewById(R.id.tv_label1);
            label2 = itemView.findViewById(R.id.tv_label2);
            percentage = itemView.findViewById(R.id.pb_per);
        }
    }
}
