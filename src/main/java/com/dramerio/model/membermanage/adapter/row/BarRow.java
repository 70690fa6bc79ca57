/*
 * Renders a RecyclerView row with a two-series bar chart, one x-axis slot per aggregate group,
 * each slot showing two bars that give the share, in percent, of its two sex-split values against
 * the sum of all groups' values. The constructor stores the title, the two series labels and the
 * aggregate list. On each bind, onBindViewHolder clears any leftover popup, configures the chart,
 * builds the bar data and axis labels, and wires two listeners. A tap pops a tooltip over the
 * tapped slot, and a move removes that tooltip.
 */
package com.dramerio.model.membermanage.adapter.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.util.CustomerUtil;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewMoreAggResponse;
import com.dramerio.model.thridpart.view.chart.BarBean;
import com.dramerio.model.thridpart.view.chart.BarLineChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ChartViewUtils;

public class BarRow extends BasePortraitRow {

    private String mTitle, mLabel1, mLabel2;
    private List<CustomerOverviewMoreAggResponse.SexAgg> mAggs;

    public BarRow(Context context, String title, String label1, String label2, List<CustomerOverviewMoreAggResponse.SexAgg> aggs) {
        super(context);
        this.mTitle = title;
        this.mLabel1 = label1;
        this.mLabel2 = label2;
        this.mAggs = aggs;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_portrait_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.title.setText(mTitle);
        h.label1.setText(mLabel1);
        h.label2.setText(mLabel2);

        // Runs before rebinding so that a popup added through addView2 by an earlier tap on this
        // recycled holder does not linger over new data.
        ChartViewUtils.removeView(h.root);

        h.chart.setLoading(false);
        //设置柱状图数量
        h.chart.setBarNum(2);
        h.chart.setName("", "", "");
        h.chart.setUnit("%", "");
        //柱状图颜色
        h.chart.setBarColor(new int[]{0xFF3AA0FF, 0xFFFF5B76});
        h.chart.setBaseLineAndText(true);
        h.chart.setDrawSingleLeftLine(true);

        //设置是否包含最后一个元素
        h.chart.setShowEnd(false);

        if (mAggs != null) {
            List<List<BarBean>> barLists = new ArrayList<>();
            // pathLists stays empty and is passed to setData with no entries.
            List<List<BarBean>> pathLists = new ArrayList<>();
            List<String> axios = new ArrayList<>();
            // total is the sum of each group's own value field, not of its per-sex values, so
            // every bar is a share of the grand total: total 200 with a = 50 gives 50 / 200 * 100
            // = 25.0.
            int total = 0;
            for (int i = 0; i < mAggs.size(); i++) {
                total += mAggs.get(i).value;
            }
            for (int i = 0; i < mAggs.size(); i++) {
                List<BarBean> lists = new ArrayList<>();
                float a = 0, b = 0;

                // Each group needs at least two all_sex entries, or get(1) throws
                // IndexOutOfBoundsException. Whatever order they arrive in, a ends up holding the
                // type "1" entry (first series) and b the other (second series).
                CustomerOverviewMoreAggResponse.Agg agg1 = mAggs.get(i).all_sex.get(0);
                CustomerOverviewMoreAggResponse.Agg agg2 = mAggs.get(i).all_sex.get(1);
                if (TextUtils.equals(agg1.type, "1")) {
                    a = agg1.value;
                    b = agg2.value;
                } else {
                    a = agg2.value;
                    b = agg1.value;
                }
                // A zero total would divide by zero, so both bars of every slot are set to 0
                // instead.
                if (total == 0) {
                    lists.add(new BarBean(0, mLabel1));
                    lists.add(new BarBean(0, mLabel2));
                } else {
                    // The quotient is rounded half-up to two decimals: a = 1, total = 3 gives
                    // 33.333… and then 33.33.
                    BigDecimal bigDecimal1 = new BigDecimal(1.0 * a / total * 100);
                    lists.add(new BarBean((float) bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), mLabel1));
                    BigDecimal bigDecimal2 = new BigDecimal(1.0 * b / total * 100);
                    lists.add(new BarBean((float) bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), mLabel2));
                }
                barLists.add(lists);
                // The axis label is the group's type translated through CustomerUtil's shared map.
                axios.add(CustomerUtil.getInstance().getMaps().get(mAggs.get(i).type));
            }

            h.chart.setData(barLists, pathLists, axios);
            // index selects the tapped slot, and point gives where the tooltip is placed. The text
            // reuses the rounded values stored in barLists and the chart's own two bar colours, so
            // the tooltip matches the drawn bars.
            h.chart.setBarClickLis((point, index) -> {
                ChartViewUtils.ChartAboveViewBean bean = new ChartViewUtils.ChartAboveViewBean();
                bean.title = axios.get(index) + mContext.getString(R.string.gkfx_ketj358);

                List<ChartViewUtils.ColorTextBean> list = new ArrayList<>();
                ChartViewUtils.ColorTextBean ctb1 = new ChartViewUtils.ColorTextBean();
                ctb1.color = h.chart.getBarColor()[0];
                ctb1.text = mLabel1 + "：" + barLists.get(index).get(0).getNum() + "%";
                list.add(ctb1);

                ChartViewUtils.ColorTextBean ctb2 = new ChartViewUtils.ColorTextBean();
                ctb2.color = h.chart.getBarColor()[1];
                ctb2.text = mLabel2 + "：" + barLists.get(index).get(1).getNum() + "%";
                list.add(ctb2);

                bean.colorTextList = list;

                ChartViewUtils.addView2(h.root, point.x, point.y, bean);
            });

            // Any move on the chart dismisses the tooltip that the click listener added.
            h.chart.setBarMoveLis(() -> {
                ChartViewUtils.removeView(h.root);
            });
        } else {
            // A null list still calls setData, with three empty lists, so the chart shows no bars.
            h.chart.setData(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }

    }

    @Override
    public int getViewType() {
        return BasePortraitRow.TYPE_BAR;
    }

    /**
     * Caches the views of item_portrait_bar; root is the container that tooltips are added to and
     * removed from.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, label1, label2;
        private BarLineChart chart;
        private LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            label1 = itemView.findViewById(R.id.tv_label1);
            label2 = itemView.findViewById(R.id.tv_label2);
            chart = itemView.findViewById(R.id.chart);
            root = itemView.findViewById(R.id.root);
        }
    }
}
