/*
 * Draws a list row with a donut chart of aggregate counts and a legend giving each entry's colour,
 * name and percentage. The constructor stores the title, centre label, unit and aggregate list,
 * and fills a fixed palette. Each onBindViewHolder sets up touch handling on the chart. It then
 * calls initData, which rebuilds the shared fields total, isZero and colorData, and builds the
 * legend from those same fields, so initData must run before the legend loop. A null list, or one
 * summing to zero, is drawn as a single grey placeholder arc.
 */
package com.dramerio.model.membermanage.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.util.CustomerUtil;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ChartViewUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class PieRow extends BasePortraitRow {

    private String mTitle;
    private String mLabel;
    private String mUnit;
    private List<CustomerOverviewResponse.AggsBean> mAggs;
    /**
     * Per-slice colours, index-aligned with mAggs and rebuilt by initData; the arcs and the legend
     * swatches both read from it.
     */
    private ArrayList<Integer> colorData;
    /**
     * Twelve fixed hex colours used for slices 0 to 11; later slices get a colour from
     * getRandomColor instead.
     */
    private ArrayList<String> colors = new ArrayList<>();
    /**
     * Sum of all aggregate values, set by initData; it is forced to 1 when the sum is zero so that
     * percentage divisions never divide by zero.
     */
    private int total;
    /**
     * True when aggregates exist but all sum to zero; this suppresses touch toasts and switches to
     * the placeholder arc.
     */
    private boolean isZero = false;

    public PieRow(Context context, String title, String lableName, String unit, List<CustomerOverviewResponse.AggsBean> aggs) {
        super(context);
        mTitle = title;
        mLabel = lableName;
        mUnit = unit;
        mAggs = aggs;
        colors.add("#1890FF");
        colors.add("#FF5370");
        colors.add("#13C2C2");
        colors.add("#20C953");
        colors.add("#FACC14");
        colors.add("#FA8314");
        colors.add("#1825FF");
        colors.add("#FF53B8");
        colors.add("#7A7A7A");
        colors.add("#19F2FF");
        colors.add("#FF1919");
        colors.add("#ABAD6B");
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_portrait_pie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(mTitle);

        // Holders are recycled, so any toast left over from an earlier binding is removed first.
        ChartViewUtils.removeView(viewHolder.toast);

        viewHolder.chartView.setValueSelectionEnabled(true);
        viewHolder.chartView.setChartRotationEnabled(false);
        viewHolder.chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        viewHolder.chartView.setOnValueTouchListener(new PieChartView.PieChartOnValueTouchListener() {
            @Override
            public void onValueTouched(int i, ArcValue arcValue) {
                // In the zero case the only arc is the placeholder, which has no label worth
                // showing.
                if (isZero) {
                    return;
                }
                ChartViewUtils.ChartAboveViewBean chartAboveViewBean = new ChartViewUtils.ChartAboveViewBean();
                // The label was built in initData as type, unit and percentage, for example
                // "2次：37.5%".
                chartAboveViewBean.title = String.valueOf(arcValue.getLabel());
                ChartViewUtils.addView3(viewHolder.toast, chartAboveViewBean);
            }

            @Override
            public void onNothingTouched() {
                ChartViewUtils.removeView(viewHolder.toast);
            }
        });

        // A tap elsewhere on the row selects an empty SelectedValue, which clears the highlighted
        // slice and hides the toast.
        viewHolder.root.setOnClickListener(v -> {
            viewHolder.chartView.selectValue(new SelectedValue());
            ChartViewUtils.removeView(viewHolder.toast);
        });

        ArrayList<ArcValue> values;

        // With no data, one grey arc of weight 100 fills the whole ring, and the centre shows "--"
        // below.
        if (mAggs == null ) {
            values = new ArrayList<>();
            ArcValue arcValue = new ArcValue(100);
            arcValue.setColor(Color.parseColor("#FFDDDDDD"));
            values.add(arcValue);
        } else {
            // initData must come first because it sets isZero, total and colorData, which the
            // following lines use.
            values = initData();
            if (isZero) {
                values = new ArrayList<>();
                ArcValue arcValue = new ArcValue(100);
                arcValue.setColor(Color.parseColor("#FFDDDDDD"));
                values.add(arcValue);
            }
        }

        PieChartData pieChartData = new PieChartData(values);

        pieChartData.setHasLabels(false);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setCenterCircleColor(Color.WHITE);

        pieChartData.setCenterCircleScale(0.8f);
        pieChartData.setCenterText1FontSize(15);
        if (mAggs == null ) {
            pieChartData.setCenterText1("--");
        } else {
            // The centre shows the real sum, or 0 in the zero case, because total was forced to 1
            // there.
            pieChartData.setCenterText1((isZero? 0 : total) + "");
        }
        pieChartData.setCenterText1Color(Color.parseColor("#333333"));
        pieChartData.setCenterText2FontSize(10);
        pieChartData.setCenterText2Color(Color.parseColor("#999999"));
        pieChartData.setCenterText2(mLabel);

        viewHolder.chartView.setPieChartData(pieChartData);

        // Clears legend rows added by an earlier binding of this recycled holder.
        viewHolder.tags.removeAllViews();

        if (mAggs != null) {
            for (int i = 0; i < mAggs.size(); i++) {
                View tagView = LayoutInflater.from(mContext).inflate(R.layout.layout_portrait_tag, null);
                View tag = tagView.findViewById(R.id.tag);
                TextView tagName = tagView.findViewById(R.id.tag_name);
                TextView tagNum = tagView.findViewById(R.id.tag_num);

                String type = mAggs.get(i).type;

                // When the unit matches resource gkfx_ketj358, the type code is replaced by its
                // display name from CustomerUtil's map; otherwise code "5" is shown as "≥5".
                if (TextUtils.equals(mUnit, mContext.getString(R.string.gkfx_ketj358))) {
                    type = CustomerUtil.getInstance().getMaps().get(type);
                } else if (TextUtils.equals("5", type)) {
                    type = "≥5";
                }

                // The percentage is value / total * 100. Example: 3 of a total of 9 gives 33.333…,
                // which becomes "33.33%" after two-decimal half-up rounding. In the zero case
                // every entry shows "0.0%".
                BigDecimal percent = new BigDecimal((double) (mAggs.get(i).value) * 1.0 / total * 100);

                // Safe indexing, because initData added exactly one colour per aggregate.
                tag.setBackgroundColor(colorData.get(i));
                tagName.setText(type + mUnit);
                tagNum.setText(percent.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                viewHolder.tags.addView(tagView);
            }
        }
    }

    /**
     * Builds one coloured, labelled arc per aggregate in list order. Along the way it sets total,
     * isZero and colorData for onBindViewHolder. For a null list it returns an empty list without
     * touching those fields.
     */
    private ArrayList<ArcValue> initData() {
        ArrayList<ArcValue> values = new ArrayList<>();
        if (mAggs == null) {
            return values;
        }
        ArrayList<Integer> ints = new ArrayList<>();
        colorData = new ArrayList<>();
        // Reset on every call because the field persists across bindings.
        total = 0;
        new Random();
        for (int i = 0; i < mAggs.size(); i++) {
            int num = mAggs.get(i).value;

            ints.add(num);
            total += num;

            // Index 12 and above falls back to a random colour; it is passed the colours chosen so
            // far.
            if (i < colors.size()) {
                colorData.add(Color.parseColor(colors.get(i)));
            } else {
                colorData.add(getRandomColor(colorData));
            }
        }

        // Example: values 0, 0 give total 0, so isZero becomes true and total becomes 1 for the
        // divisions below.
        if (total == 0) {
            isZero = true;
            total =  1;
        } else {
            isZero = false;
        }

        for (int i = 0; i < mAggs.size(); i++) {

            // 计算百分比
            BigDecimal percent = new BigDecimal((double) ( ints.get(i)) * 1.0 / total * 100);

            // The arc weight is the raw count, coloured to match its legend swatch.
            ArcValue value = new ArcValue(ints.get(i), colorData.get(i));
            String type = mAggs.get(i).type;

            // Uses the same type mapping as the legend, so toast labels and legend names agree.
            if (TextUtils.equals(mUnit, mContext.getString(R.string.gkfx_ketj358))) {
                type = CustomerUtil.getInstance().getMaps().get(type);
            } else if (TextUtils.equals("5", type)) {
                type = "≥5";
            }

            value.setLabel((type + mUnit + "：" + percent.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%").toCharArray());
            value.setArcSpacing(0);
            values.add(value);
        }
        return values;
    }

    @Override
    public int getViewType() {
        // Returns the constant 4 as this row kind's view type id.
        return 4;
    }

    /**
     * Caches the row's child views, looked up once by id when the view is inflated.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private PieChartView chartView;
        private TextView title;
        private LinearLayout toast;
        private LinearLayout tags;
        private LinearLayout root;

        public ViewHolder(View view) {
            super(view);
            chartView = (PieChartView) view.findViewById(R.id.pie_chart);
            title = (TextView) view.findViewById(R.id.tv_title);
            root = view.findViewById(R.id.root);
            toast = (LinearLayout)view.findViewById(R.id.toast);
            tags = (LinearLayout)view.findViewById(R.id.ll_tag);
        }
    }
}
