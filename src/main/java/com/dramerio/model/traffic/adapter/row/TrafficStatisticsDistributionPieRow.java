/*
 * Draws a donut chart of per-store traffic shares in a list row, with a grid legend below it that
 * can be expanded when there are more than six stores. The constructor stores the entry count in
 * maxSize. Each bind sets up the chart, then either builds the slices and legend through initData
 * or empties both through clearData. It finally sets the expand arrow from isOpen. isOpen and
 * chartGridView belong to the row, not the holder, so the toggle state survives rebinding and the
 * click handler acts on the legend made by the latest initData.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

import lecho.lib.hellocharts.model.ArcValue;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.util.ChartAddGridUtils;
import lecho.lib.hellocharts.view.ChartGridView;
import lecho.lib.hellocharts.view.PieChartView;

public class TrafficStatisticsDistributionPieRow extends TrafficStatisticsBaseRow {

    /**
     * Entries in display order; a null list binds as an empty chart.
     */
    private ArrayList<TrafficDistributionResponse.Distribution> mDistributionData;
    /**
     * Set once at construction from the list size, or 0 for a null list. It is the loop bound in
     * initData and decides whether the expand arrow appears.
     */
    private int maxSize = 0;
    /**
     * True when the legend shows every entry, false when it is capped at the first six.
     */
    private boolean isOpen = false;
    /**
     * Legend from the most recent initData. It is only read when maxSize exceeds six, which means
     * the list is non-empty, so initData has already set it.
     */
    private ChartGridView chartGridView;

    public TrafficStatisticsDistributionPieRow(Context context,
                                               ArrayList<TrafficDistributionResponse.Distribution> mDistributionData) {
        super(context);
        if (mDistributionData != null) {
            maxSize = mDistributionData.size();
        }
        this.mDistributionData = mDistributionData;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_distribution_pie, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Selection is on and rotation off, so a touch selects a slice instead of turning the pie.
        viewHolder.chartView.setValueSelectionEnabled(true);
        viewHolder.chartView.setChartRotationEnabled(false);
        viewHolder.chartView.setCircleFillRatio(1.0f);
        viewHolder.chartView.setOnValueTouchListener(new PieChartView.PieChartOnValueTouchListener() {
            @Override
            public void onValueTouched(int i, ArcValue data) {
                PieChartData pieChartData = viewHolder.chartView.getPieChartData();
                // The first center line is the content up to its first "(". Names over five
                // characters are cut to five plus "...", so "ABCDEFG(...)" shows "ABCDE...".
                String content = data.getContent().substring(0, data.getContent().indexOf("("));
                if (content.length() > 5) {
                    content = content.substring(0, 5) + "...";
                }
                pieChartData.setCenterText1(content);
                // The second center line shows the touched slice's percent label.
                pieChartData.setCenterText2(String.valueOf(data.getLabel()));
            }

            @Override
            public void onNothingTouched() {
            }
        });
        // Non-empty data is drawn; null or empty data clears the chart and legend, so a reused
        // holder shows no stale slices.
        if (mDistributionData != null) {
            if (!mDistributionData.isEmpty()) {
                initData(viewHolder.chartView, viewHolder.root);
            } else {
                clearData(viewHolder);
            }
        } else {
            clearData(viewHolder);
        }
        Drawable img = null;
        // With six or fewer entries, img stays null, which removes any arrow from tvOpen, and the
        // click handler returns early.
        if (maxSize <= 6) {
            //不显示
        } else {
            // Open shows the up arrow and lets the legend show all maxSize entries; closed shows
            // the down arrow and caps it at six.
            if (isOpen) {
                img = mContext.getResources().getDrawable(R.drawable.huisexiangshangjiantiou);
                chartGridView.setMaxSize(maxSize);
            } else {
                img = mContext.getResources().getDrawable(R.drawable.xiangxiazhankaijiantou);
                chartGridView.setMaxSize(6);
            }
            /// 这一步必须要做,否则不会显示.
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        }
        /// 设置图片位置,这里放到右边
        viewHolder.tvOpen.setCompoundDrawables(null, null, img, null);
        // A click flips isOpen and applies the same arrow and limit pair as the bind code, without
        // rebinding the row.
        viewHolder.tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxSize <= 6) {
                    //不显示
                    return;
                } else {
                    isOpen = !isOpen;
                    Drawable img;
                    if (isOpen) {
                        img = mContext.getResources().getDrawable(R.drawable.huisexiangshangjiantiou);
                        chartGridView.setMaxSize(maxSize);
                    } else {
                        img = mContext.getResources().getDrawable(R.drawable.xiangxiazhankaijiantou);
                        chartGridView.setMaxSize(6);
                    }
                    /// 这一步必须要做,否则不会显示.
                    img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                    /// 设置图片位置,这里放到右边
                    viewHolder.tvOpen.setCompoundDrawables(null, null, img, null);
                }
            }
        });
    }


    /**
     * Empties the chart, then removes the view with the library's grid id and the last
     * ChartGridView child found scanning from the end. Each call removes at most two legend views.
     */
    private void clearData(ViewHolder viewHolder) {
        viewHolder.chartView.setPieChartData(new PieChartData());
        View gridView = viewHolder.root.findViewById(lecho.lib.hellocharts.R.id.comm_id_layout_chart_gridview);
        if (gridView != null) {
            viewHolder.root.removeView(gridView);
        }
        for (int i = viewHolder.root.getChildCount() - 1; i >= 0; i--) {
            if (viewHolder.root.getChildAt(i) instanceof ChartGridView) {
                viewHolder.root.removeView(viewHolder.root.getChildAt(i));
                break;
            }
        }

    }

    /**
     * The first pass parses each entry's getAll with Integer.parseInt and adds it to the total.
     * Colors come from the ten listed values by index, and from the eleventh entry on, a random
     * color not used yet. The second pass builds one arc per entry.
     */
    private void initData(PieChartView pieChartView, LinearLayout layout) {
        ArrayList<ArcValue> values = new ArrayList<ArcValue>();
        ArrayList<Integer> data = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> colorTemp = new ArrayList<>();
        colorTemp.add("#ff589dda");
        colorTemp.add("#ff5ac0bb");
        colorTemp.add("#fff1b447");
        colorTemp.add("#fff76360");
        colorTemp.add("#fff5e575");
        colorTemp.add("#ff8886e2");
        colorTemp.add("#ffe8bf92");
        colorTemp.add("#ffd978a5");
        colorTemp.add("#ffb0ca63");
        colorTemp.add("#ffeec8c3");
        int intAll = 0;
        for (int i = 0; i < maxSize; i++) {
            int num = Integer.parseInt(mDistributionData.get(i).getAll());
            data.add(num);
            intAll = intAll + num;
            if (i < colorTemp.size()) {
                colors.add(Color.parseColor(colorTemp.get(i)));
            } else {
                colors.add(getRandomColor(colors));
            }
        }
        // A zero total becomes 1, so every label reads "0.0%"; 0 divided by 0 would give NaN,
        // which new BigDecimal rejects.
        if (intAll == 0) {
            intAll = 1;
        }
        for (int i = 0; i < maxSize; i++) {
            // The share is a percent, rounded half-up to two places and printed as a double. 30 of
            // 40 gives "75.0%"; 1 of 3 gives 33.333..., which prints "33.33%".
            BigDecimal bigDecimal = new BigDecimal((data.get(i) * 1.0 / intAll) * 100);
            ArcValue arcValue = new ArcValue(data.get(i), colors.get(i));
            arcValue.setLabel((String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "%").toCharArray());
            // Content is the store name followed by the traffic_pie_num format filled with the
            // count; the touch handler cuts it at the first "(".
            arcValue.setContent(mDistributionData.get(i).getStore_name() + String.format(mContext.getString(R.string.traffic_pie_num), data.get(i)));
            values.add(arcValue);

        }
        PieChartData pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        // A white center hole at half scale holds the two center text lines set on touch.
        pieChartData.setHasCenterCircle(true);
        pieChartData.setCenterCircleColor(Color.WHITE);
        pieChartData.setCenterCircleScale(0.5f);
        pieChartData.setCenterText1FontSize(15);
        pieChartData.setCenterText1Color(Color.parseColor("#333333"));
        pieChartData.setCenterText2FontSize(20);
        pieChartData.setCenterText2Color(Color.parseColor("#ff860d"));
        pieChartView.setPieChartData(pieChartData);

        // The legend is built from the same arc values and added into layout. The returned view is
        // kept for the expand toggle.
        chartGridView = new ChartAddGridUtils().addPieChartGridView(mContext, layout, values, 2, true, ChartAddGridUtils.TypeGravity.Left);
    }

    /**
     * Parses randomColor() results until one is not already in data, recursing once for each
     * repeat.
     */
    private int getRandomColor(ArrayList<Integer> data) {
        int color = Color.parseColor(randomColor());
        if (data.contains(color)) {
            return getRandomColor(data);
        } else {
            return color;
        }
    }

    /**
     * Caches the pie chart, the root layout that holds the legend, and the expand toggle text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        PieChartView chartView;
        LinearLayout root;
        TextView tvOpen;

        public ViewHolder(View itemView) {
            super(itemView);
            chartView = (PieChartView) itemView.findViewById(R.id.pie_chart);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            tvOpen = (TextView) itemView.findViewById(R.id.tv_open);
        }
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row.
        return 7;
    }
}
