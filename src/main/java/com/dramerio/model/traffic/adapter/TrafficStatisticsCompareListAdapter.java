/*
 * Shows a fixed four-row comparison list in which each row holds a current value and, when there
 * is one, a previous value. The constructor turns a CompareData into four RenderHelper rows in a
 * set order, and onBindViewHolder relies on that order by position. Row 1 is treated as a duration
 * in seconds, row 3 hides its divider, and rows 0, 2 and 3 get a tip popup. Each bound row shows
 * the current number or "--", plus the percentage change from the previous value, with an arrow
 * and a color chosen by the sign of that change.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.popup.CommShowTipPopwindow;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.traffic.utils.CompareData;
import com.dramerio.model.traffic.utils.FormatUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

public class TrafficStatisticsCompareListAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, resources, number formatting and the tip popups.
     */
    private Context mContext;
    /**
     * The constructor always fills this with exactly four rows, matching the fixed count returned
     * by getItemCount.
     */
    private ArrayList<RenderHelper> mList;

    /**
     * Picks one of three fillings. When both periods exist, rows get current and previous values.
     * When only curr exists, previous values are empty. When compareData or its curr is null,
     * every value is empty. Every branch adds rows in the same title order (cars, times, first,
     * many), and the bind code depends on that order by position. An empty string marks a missing
     * value.
     */
    public TrafficStatisticsCompareListAdapter(Context ctx,CompareData compareData) {
        this.mContext = ctx;
        this.mList = new ArrayList<>();

        if(null != compareData && null != compareData.curr){
            // With no previous period every previous value is empty, so each row later shows "--"
            // for its change.
            if(null == compareData.pre){
                mList.clear();
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_cars),ctx.getResources().getString(R.string.traffic_unit_liang),"",compareData.curr.getAll()));
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_times),ctx.getResources().getString(R.string.traffic_unit_shi),"",compareData.curr.getStay_time()));
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_first),ctx.getResources().getString(R.string.traffic_unit_liang),"",compareData.curr.getFirst()));
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_many),ctx.getResources().getString(R.string.traffic_unit_liang),"",compareData.curr.getFirstplus()));
            }else{
                mList.clear();
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_cars),ctx.getResources().getString(R.string.traffic_unit_liang),compareData.pre.getAll(),compareData.curr.getAll()));
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_times),ctx.getResources().getString(R.string.traffic_unit_shi),compareData.pre.getStay_time(),compareData.curr.getStay_time()));
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_first),ctx.getResources().getString(R.string.traffic_unit_liang),compareData.pre.getFirst(),compareData.curr.getFirst()));
                mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_many),ctx.getResources().getString(R.string.traffic_unit_liang),compareData.pre.getFirstplus(),compareData.curr.getFirstplus()));
            }
        }else{
            // Without current data the rows keep only title and unit, and bind shows "--" for both
            // the number and the change.
            mList.clear();
            mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_cars),ctx.getResources().getString(R.string.traffic_unit_liang),"",""));
            mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_times),ctx.getResources().getString(R.string.traffic_unit_shi),"",""));
            mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_first),ctx.getResources().getString(R.string.traffic_unit_liang),"",""));
            mList.add(new RenderHelper(ctx.getResources().getString(R.string.traffic_title_many),ctx.getResources().getString(R.string.traffic_unit_liang),"",""));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrafficStatisticsCompareListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_compare_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TrafficStatisticsCompareListAdapter.ViewHolder viewHolder = (TrafficStatisticsCompareListAdapter.ViewHolder) holder;

        // Title and unit are set on every bind because holders are recycled between rows.
        viewHolder.tvTitle.setText(mList.get(position).title);
        viewHolder.tvUnit.setText(mList.get(position).unit);
        // A missing current value hides the unit and shows "--". Otherwise curr must parse as a
        // number, or the parse calls below throw.
        if(TextUtils.isEmpty(mList.get(position).curr)){
            viewHolder.tvUnit.setVisibility(View.GONE);
            viewHolder.tvNum.setText("--");
        }else{
            viewHolder.tvUnit.setVisibility(View.VISIBLE);
            // Row 1 is filled from getStay_time in the constructor. Example: curr "5400" gives
            // 5400/3600 = 1.5, rounded half-up to two places, turned into the string "1.5" and
            // parsed again before formatting.
            if(position == 1){
                // stay time is in seconds, shown in hours
                String temp = TextUtils.isEmpty(mList.get(position).curr) ? "":String.valueOf(new BigDecimal(Float.parseFloat(mList.get(position).curr)/3600F).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                viewHolder.tvNum.setText(FormatUtil.formatUnit(mContext,Float.parseFloat(temp),""));
            }else{
                // The other rows are counts, so curr must parse as an integer here; a decimal
                // string would throw.
                viewHolder.tvNum.setText(FormatUtil.formatUnit(mContext,Integer.parseInt(mList.get(position).curr),""));
            }

        }

        // The change needs both values. If either is empty, text, drawable, padding and color are
        // all reset, because a recycled holder may still carry an arrow from another row.
        if(TextUtils.isEmpty(mList.get(position).per) || TextUtils.isEmpty(mList.get(position).curr)){
            viewHolder.tvPer.setText("--");
            viewHolder.tvPer.setCompoundDrawables(null,null,null,null);
            viewHolder.tvPer.setCompoundDrawablePadding(0);
            viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.textcolor666666));
        }else{
            float cur = Float.parseFloat(mList.get(position).curr);
            float per = Float.parseFloat(mList.get(position).per);
            // A previous value of zero would divide by zero, so it is shown as "--" like a missing
            // value.
            if(per == 0){
                viewHolder.tvPer.setText("--");
                viewHolder.tvPer.setCompoundDrawables(null,null,null,null);
                viewHolder.tvPer.setCompoundDrawablePadding(0);
                viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.textcolor666666));
            }else{
                // The percent instance multiplies by 100 and here always shows exactly two
                // decimals; separators and symbols follow the default locale.
                NumberFormat percentFormat =NumberFormat.getPercentInstance();
                percentFormat.setMaximumFractionDigits(2);
                percentFormat.setMinimumFractionDigits(2);
                BigDecimal bigDecimal = null;
                // Relative change, rounded half-up to four places to match the two percent
                // decimals. Example: cur 150 and per 120 give 30/120 = 0.25, shown as 25.00%. Cur
                // 90 and per 120 give -0.25, shown as -25.00% with the negative-branch drawable.
                bigDecimal = new BigDecimal((cur-per)/per).setScale(4, BigDecimal.ROUND_HALF_UP);
                Double num = bigDecimal.doubleValue();
                viewHolder.tvPer.setText(percentFormat.format(num));
                // The drawable sits right of the text with bounds set to its intrinsic size, since
                // setCompoundDrawables draws nothing without bounds. A change that rounds to
                // exactly zero gets no arrow and the neutral color.
                if(num < 0){
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.huanbixiangxiajiantou);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    viewHolder.tvPer.setCompoundDrawables(null,null,drawable,null);
                    viewHolder.tvPer.setCompoundDrawablePadding(DPUtils.dp2px(mContext,4));
                    viewHolder.tvPer.setTextColor(Color.parseColor("#00cc00"));
                }else if(num > 0){
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.huanbixiangshangjiantou);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    viewHolder.tvPer.setCompoundDrawables(null,null,drawable,null);
                    viewHolder.tvPer.setCompoundDrawablePadding(DPUtils.dp2px(mContext,4));
                    viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.ulured_f03a3a));
                }else{
                    viewHolder.tvPer.setCompoundDrawables(null,null,null,null);
                    viewHolder.tvPer.setCompoundDrawablePadding(0);
                    viewHolder.tvPer.setTextColor(mContext.getResources().getColor(R.color.textcolor666666));
                }
            }
        }

        // Only the last of the four rows hides its divider.
        if(position == 3){
            viewHolder.split.setVisibility(View.GONE);
        }else{
            viewHolder.split.setVisibility(View.VISIBLE);
        }

        // Rows 0, 2 and 3 each open a popup anchored on the icon, each with its own string
        // resource, and row 1 hides the icon. The listener is set again on each bind, so a
        // recycled holder shows the tip for its current row.
        if(position == 0){
            viewHolder.imgTip.setVisibility(View.VISIBLE);
            viewHolder.imgTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommShowTipPopwindow commShowTipPopwindow = new CommShowTipPopwindow(viewHolder.imgTip.getContext());
                    commShowTipPopwindow.showPopupWindow(viewHolder.imgTip, viewHolder.imgTip.getContext().getString(R.string.traffic_str01), false);
                }
            });
        }else if(position == 1){
            viewHolder.imgTip.setVisibility(View.GONE);
        }else if(position == 2){
            viewHolder.imgTip.setVisibility(View.VISIBLE);
            viewHolder.imgTip.setOnClickListener(v -> {
                CommShowTipPopwindow commShowTipPopwindow = new CommShowTipPopwindow(viewHolder.imgTip.getContext());
                commShowTipPopwindow.showPopupWindow(viewHolder.imgTip, viewHolder.imgTip.getContext().getString(R.string.traffic_str02), false);
            });
        }else if(position == 3){
            viewHolder.imgTip.setVisibility(View.VISIBLE);
            viewHolder.imgTip.setOnClickListener(v -> {
                CommShowTipPopwindow commShowTipPopwindow = new CommShowTipPopwindow(viewHolder.imgTip.getContext());
                commShowTipPopwindow.showPopupWindow(viewHolder.imgTip, viewHolder.imgTip.getContext().getString(R.string.traffic_str03), false);
            });
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at four whatever the data holds, matching the four rows the constructor always
        // adds.
        return 4;
    }

    /**
     * Looks up the row's views once per inflated item, so bind does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvNum;
        TextView tvUnit;
        TextView tvPer;
        View split;
        ImageView imgTip;

        public ViewHolder( View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            tvPer = itemView.findViewById(R.id.tv_per);
            split = itemView.findViewById(R.id.split);
            imgTip = itemView.findViewById(R.id.img_tip);
        }
    }

    /**
     * One row's display data. per holds the previous value and curr the current one, both raw
     * strings, with empty meaning missing.
     */
    class RenderHelper{
        String title;
        String unit;
        String per;
        String curr;

        public RenderHelper(String title,String unit,String per,String curr){
            this.title = title;
            this.unit = unit;
            this.per = per;
            this.curr = curr;
        }
    }
}
