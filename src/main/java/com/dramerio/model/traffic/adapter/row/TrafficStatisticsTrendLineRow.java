/*
 * Draws one RecyclerView row as a line chart of stay times, with one point per trend entry.
 * Binding sets up the chart, then either builds data through initData or clears the chart when the
 * trend list is null or empty. initData first calls generateLineData, which rebuilds the shared
 * x-axis values and the maxPoint and minPoint fields; initData then reads those to attach the axes
 * and size the viewport. Short series are padded to seven x-axis entries, and a series of
 * identical values gets one extra point, so the seven-wide viewport has entries to lay out.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTrendResponse;
import com.dramerio.model.traffic.listener.ChartInRecycleViewTouchListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class TrafficStatisticsTrendLineRow extends TrafficStatisticsBaseRow {

    /**
     * Trend entries supplied by the caller; null or empty makes the row draw an empty chart.
     */
    private ArrayList<TrafficTrendResponse.Trend> mTrendData;
    /**
     * Chooses the x-axis labels: hour labels when true, shortened dates otherwise.
     */
    private boolean mIsOneDay;
    /**
     * Optional; when non-null, a ChartInRecycleViewTouchListener is attached to the chart on each
     * bind.
     */
    private RecyclerView mRecyclerView;

    /**
     * Cleared and refilled by each generateLineData call and then read by initData to build the
     * bottom axis.
     */
    private List<AxisValue> axisXValues = new ArrayList<AxisValue>();
    /**
     * Largest stay time of the last generated series. It starts at 0 and only rises, so it is
     * never below 0, and it sets the viewport top.
     */
    private float maxPoint = 0f;
    /**
     * Starts at 0 and only drops for negative values, so for non-negative data it stays 0 and the
     * viewport bottom becomes 0.
     */
    private float minPoint = 0f;

    public TrafficStatisticsTrendLineRow(Context context, ArrayList<TrafficTrendResponse.Trend> trendData, boolean isOneDay, RecyclerView recyclerView) {
        super(context);
        this.mTrendData = trendData;
        this.mIsOneDay = isOneDay;
        this.mRecyclerView = recyclerView;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.traffic_item_trend_line, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Zoom is off but value selection stays on, because the line shows labels only for the
        // selected point.
        viewHolder.chartView.setZoomEnabled(false);
        viewHolder.chartView.setZoomType(ZoomType.HORIZONTAL);
        viewHolder.chartView.setValueSelectionEnabled(true);
        if (mRecyclerView != null) {
            ChartInRecycleViewTouchListener chartInRecycleViewTouchListener = new ChartInRecycleViewTouchListener(mRecyclerView);
            viewHolder.chartView.setOnTouchListener(chartInRecycleViewTouchListener);
        }

        if (mTrendData != null) {
            if (!mTrendData.isEmpty()) {
                initData(viewHolder.chartView);
            } else {
                // An empty LineChartData replaces whatever this reused holder's chart last showed.
                viewHolder.chartView.setLineChartData(new LineChartData());
            }
        } else {
            viewHolder.chartView.setLineChartData(new LineChartData());
        }
    }

    private void initData(LineChartView chartView) {
        // generateLineData must run before the Axis below is built, because it refills axisXValues
        // and resets maxPoint and minPoint.
        LineChartData lineChartData = new LineChartData(generateLineData());

        Axis axisX = new Axis(axisXValues).setTextColor(Color.parseColor("#333333"));
        Axis axisY = new Axis().setHasLines(true).setTextColor(Color.parseColor("#333333"));

        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        chartView.setLineChartData(lineChartData);

        //可视区域横向显示7个点，纵向根据最大最小值留出余量
        Viewport v = new Viewport(chartView.getMaximumViewport());
        // Example: values 120 and 80 give maxPoint 120 and minPoint 0, so top is 170 and bottom is
        // clamped from -50 to 0; with all values 0, top falls back to the full viewport height
        // plus 150.
        v.left = 0;
        v.right = 7;
        if (maxPoint == 0) {
            v.top = chartView.getMaximumViewport().height() + 150;
            v.bottom = 0;
        } else {
            v.top = maxPoint + 50;
            v.bottom = (minPoint - 50 < 0) ? 0 : (minPoint - 50);
        }
        chartView.setCurrentViewport(v, false);
    }

    private LineChartData generateLineData() {
        axisXValues.clear();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        ArrayList<Float> lineY = new ArrayList<>();
        maxPoint = 0f;
        minPoint = 0f;
        float x;
        for (int i = 0; i < mTrendData.size(); i++) {
            // Real values are also kept in lineY, so the equal-values check later ignores the
            // padding points.
            float y = Double.valueOf(mTrendData.get(i).getStay_time()).floatValue();
            lineY.add(y);
            if (y > maxPoint) {//找最大值
                maxPoint = y;
            }
            if (y < minPoint) {//找最小值
                minPoint = y;
            }
            x = (float) i;
            // The label is the times title, a full-width colon, the raw stay time and the unit
            // string, shown only when the point is selected.
            values.add(new PointValue(x, y).setLabel((mContext.getResources().getString(R.string.traffic_title_times) + "：" + mTrendData.get(i).getStay_time() + mContext.getResources().getString(R.string.traffic_unit_shi)).toCharArray()));
            if (mIsOneDay) {
                axisXValues.add(new AxisValue(x).setValue(x).setLabel(formatHour(mTrendData.get(i).getHour()).toCharArray()));
            } else {
                if (TextUtils.isEmpty(mTrendData.get(i).getDate())) {
                    axisXValues.add(new AxisValue(x).setValue(x).setLabel(" ".toCharArray()));
                } else {
                    // Drops the first five characters, so a "yyyy-MM-dd" value becomes "MM-dd";
                    // any non-empty date must have at least five characters.
                    axisXValues.add(new AxisValue(x).setValue(x).setLabel(mTrendData.get(i).getDate().substring(5, mTrendData.get(i).getDate().length()).toCharArray()));
                }
            }
        }

        // Example: 3 entries give o = 3 and four padding entries; setValue moves each axis value
        // to 0, and each point sits at x = 2, the last real index, with y = 0.
        if (axisXValues.size() < 7) { //少于七个时补齐到七个，补充的刻度和点值为0、标签为空
            int o = axisXValues.size();
            for (int i = axisXValues.size(); i < 7; i++) {
                axisXValues.add(new AxisValue(o - 1).setValue(0).setLabel("".toCharArray()));
                values.add(new PointValue(o - 1, 0).setLabel("".toCharArray()));
            }
        }

        // The point's x is computed after the axis value is added, so with 7 entries the axis
        // value is created at 5 and the point at 6.
        if (cheakIsRepeat(lineY)) { //所有值都相同时，额外补一个空标签的点
            axisXValues.add(new AxisValue(axisXValues.size() - 2).setValue(0).setLabel("".toCharArray()));
            values.add(new PointValue(axisXValues.size() - 2, 0).setLabel("".toCharArray()));
        }

        Line line = new Line(values).setColor(Color.parseColor("#fff1b447"));
        line.setCubic(false);      //曲线是否平滑
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);  //是否用线显示。如果为false则没有曲线只有点显示
        line.setHasPoints(true);   //是否显示圆点
        line.setFilled(true);    //是否填充曲线的面积
        line.setPointRadius(3);
        line.setSolid(false);
        // Together with value selection in onBindViewHolder, this reveals a point's label only
        // when it is tapped.
        line.setHasLabelsOnlyForSelected(true);

        lines.add(line);
        LineChartData data = new LineChartData(lines);

        data.setValueLabelBackgroundEnabled(true);
        // The label background uses the fixed colour set below instead of an automatic one.
        data.setValueLabelBackgroundAuto(false);
        data.setValueLabelBackgroundColor(Color.parseColor("#e0000000"));

        return data;
    }

    /**
     * Returns true only when lineY holds exactly one distinct value; an empty list yields a set of
     * size 0 and returns false. Boxed Float equality means 0.0 and -0.0 count as different values.
     */
    public static boolean cheakIsRepeat(ArrayList<Float> lineY) {
        HashSet<Float> set = new HashSet<Float>();
        for (int i = 0; i < lineY.size(); i++) {
            set.add(lineY.get(i));
        }
        if (set.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Holds the chart view, looked up once from the inflated row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LineChartView chartView;

        public ViewHolder(View itemView) {
            super(itemView);
            chartView = (LineChartView) itemView.findViewById(R.id.line_chart);
        }
    }
}
