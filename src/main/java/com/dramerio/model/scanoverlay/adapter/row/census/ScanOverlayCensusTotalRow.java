/*
 * Shows a census summary row with the current cycle's count and its percentage change from the
 * previous cycle, and reports taps through onTotalClick. onBindViewHolder compares the two count
 * strings. Missing or zero values show "--" in grey with no icon. Otherwise it rounds the change,
 * formats it as a percentage with one decimal, and picks a green down arrow for a fall or a red up
 * arrow for no change or a rise.
 */
package com.dramerio.model.scanoverlay.adapter.row.census;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.adapter.ScanOverlayCensusAdapter;
import com.dramerio.model.thridpart.utils.DPUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class ScanOverlayCensusTotalRow extends BaseScanOverlayCensusRow {
    private ScanOverlayCensusAdapter.CensusClickListener listener;
    /**
     * Both are decimal integer strings; either may be empty or null, which shows "--".
     */
    private String current_cycle_count, previous_cycle_count;

    public ScanOverlayCensusTotalRow(Context context, ScanOverlayCensusAdapter.CensusClickListener listener, String current_cycle_count, String previous_cycle_count) {
        super(context);
        this.listener = listener;
        this.current_cycle_count = current_cycle_count;
        this.previous_cycle_count = previous_cycle_count;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.census_item_total, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTotalClick();
                }
            }
        });
        // The raw current count is shown as given, even when the change cannot be computed.
        viewHolder.tvNum.setText(current_cycle_count);
        if (!TextUtils.isEmpty(current_cycle_count) && !TextUtils.isEmpty(previous_cycle_count)) {
            // Non-integer strings throw NumberFormatException here and stop the bind.
            int num = Integer.parseInt(current_cycle_count);
            int per = Integer.parseInt(previous_cycle_count);
            // A zero previous count would divide by zero. A zero current count also shows "--"
            // instead of -100%.
            if (num == 0 || per == 0) {
                viewHolder.tvPer.setText(String.format(mContext.getString(R.string.scanoverlay_census_per), "--"));
                // The arrow and padding are cleared explicitly, so a recycled holder that last
                // showed an arrow does not keep it.
                viewHolder.tvPer.setCompoundDrawables(null, null, null, null);
                viewHolder.tvPer.setCompoundDrawablePadding(0);
                viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.textcolor666666));

            } else {
                // Exactly one fraction digit is always shown, so 0.2 formats as "20.0%".
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMaximumFractionDigits(1);
                nf.setMinimumFractionDigits(1);
                // The cast applies to num - per before dividing, giving float division. For
                // example, 120 vs 100 → 0.2 → "20.0%", and 90 vs 100 → -0.1 → "-10.0%". The value
                // is first rounded half-up to four decimals, which is the one-decimal percentage
                // precision.
                BigDecimal b = new BigDecimal((float) (num - per) / per);
                double f1 = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                viewHolder.tvPer.setText(String.format(mContext.getString(R.string.scanoverlay_census_per), nf.format(f1)));
                // Only a negative change gets the green down arrow. Equal counts give 0.0, which
                // shows "0.0%" with the red up arrow.
                if (f1 < 0) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_down);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its intrinsic size first; without bounds the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.tvPer.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.tvPer.setCompoundDrawablePadding(DPUtils.dp2px(mContext, 6));
                    viewHolder.tvPer.setTextColor(Color.parseColor("#00cc00"));
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_up);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.tvPer.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.tvPer.setCompoundDrawablePadding(DPUtils.dp2px(mContext, 6));
                    viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.ulured_f03a3a));

                }
            }
        } else {
            // Any empty count leads to the same neutral "--" display as the zero case, including
            // clearing a previous arrow.
            viewHolder.tvPer.setText(String.format(mContext.getString(R.string.scanoverlay_census_per), "--"));
            viewHolder.tvPer.setCompoundDrawables(null, null, null, null);
            viewHolder.tvPer.setCompoundDrawablePadding(0);
            viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.textcolor666666));

        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView tvNum;
        TextView tvPer;

        public ViewHolder(View root) {
            super(root);
            this.root = (LinearLayout) root.findViewById(R.id.root);
            tvNum = (TextView) root.findViewById(R.id.tv_num);
            tvPer = root.findViewById(R.id.tv_per);
        }
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_TOTAL;
    }
}
