/*
 * Draws a grouped column chart of traffic trend entries in a list row, with three bars per entry
 * for the all, first and firstplus counts. Each bind turns off zoom, turns on selection, and
 * installs ChartInRecycleViewTouchListener when a RecyclerView was given. Then initData builds the
 * columns and axes, or an empty chart replaces old data when the list is null or empty. After the
 * data is set, the visible window is narrowed to the first few columns.
 */
package com.dramerio.model.traffic.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTrendResponse;
import com.dramerio.model.traffic.listener.ChartInRecycleViewTouchListener;

import java.util.ArrayList;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class TrafficStatisticsTrendColumnRow extends TrafficStatisticsBaseRow {

    private ArrayList<TrafficTrendResponse.Trend> mTrendData;
    /**
     * Chooses the x label: the entry's hour when true, its date when false.
     */
    private boolean mIsOneDay;
    /**
     * Optional; when null, no custom touch listener is installed.
     */
    private RecyclerView mRecyclerView;

    public TrafficStatisticsTrendColumnRow(Context context, ArrayList<TrafficTrendResponse.Trend> trendData, boolean isOneDay, RecyclerView recyclerView) {
        super(context);
        mTrendData = trendData;
        mIsOneDay = isOneDay;
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.traffic_item_trend_column, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.chartView.setZoomEnabled(false);
        viewHolder.chartView.setZoomType(ZoomType.HORIZONTAL);
        viewHolder.chartView.setValueSelectionEnabled(true);
        if (mRecyclerView != null) {
            viewHolder.chartView.setOnTouchListener(new ChartInRecycleViewTouchListener(mRecyclerView));
        }
        // Null or empty data sets an empty ColumnChartData, so a reused holder does not keep a
        // previous chart.
        if (mTrendData != null) {
            if (!mTrendData.isEmpty()) {
                initData(viewHolder.chartView);
            } else {
                viewHolder.chartView.setColumnChartData(new ColumnChartData());
            }
        } else {
            viewHolder.chartView.setColumnChartData(new ColumnChartData());
        }
    }

    /**
     * Builds one column per trend entry, in list order, at x positions 0, 1, 2 and so on.
     */
    private void initData(ColumnChartView chartView) {
        int countnumber = mTrendData.size();
        ArrayList<Column> columnList = new ArrayList<>();
        ArrayList<AxisValue> axisValueList = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        // Colors are picked by bar index within each column: all, then first, then firstplus.
        colorList.add(Color.parseColor("#ff589dda"));
        colorList.add(Color.parseColor("#ff5ac0bb"));
        colorList.add(Color.parseColor("#fff1b447"));
        for (int i = 0; i < countnumber; i++) {
            ArrayList<ColumnValue> values = new ArrayList<>();
            // j picks the field for each bar. Each value goes through Integer.parseInt, which
            // throws on non-numeric text.
            for (int j = 0; j < 3; j++) {
                if(j == 0){
                    values.add(new ColumnValue(Integer.parseInt(mTrendData.get(i).getAll()), colorList.get(j)));
                }else if(j == 1){
                    values.add(new ColumnValue(Integer.parseInt(mTrendData.get(i).getFirst()), colorList.get(j)));
                }else{
                    values.add(new ColumnValue(Integer.parseInt(mTrendData.get(i).getFirstplus()), colorList.get(j)));
                }

            }
            if (mIsOneDay) {
                // The hour label comes from formatHour applied to the entry's hour.
                axisValueList.add(new AxisValue(i).setLabel(formatHour(mTrendData.get(i).getHour()).toCharArray()));
            } else {
                // The date label drops the first five characters, so a "yyyy-MM-dd" string becomes
                // "MM-dd".
                axisValueList.add(new AxisValue(i).setLabel(mTrendData.get(i).getDate().substring(5, mTrendData.get(i).getDate().length()).toCharArray()));
            }
            Column column = new Column(values);
            // Value labels stay hidden until their column is selected.
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columnList.add(column);
        }

        ColumnChartData columnChartData = new ColumnChartData(columnList);


        Axis axisX = new Axis(axisValueList).setLineColor(Color.parseColor("#cccccc")).setTextColor(Color.parseColor("#333333"));
        // X-axis labels get room for up to six characters.
        axisX.setMaxLabelChars(6);
        Axis axisY = new Axis().setHasLines(true).setLineColor(Color.parseColor("#cccccc")).setTextColor(Color.parseColor("#333333"));
        columnChartData.setAxisXBottom(axisX);
        columnChartData.setAxisYLeft(axisY);
        //设置列宽度
        columnChartData.setFillRatio(0.5f);
        // The data must be set before the next line, so that getMaximumViewport reflects these
        // columns.
        chartView.setColumnChartData(columnChartData);
        // The window spans x from -1 to 5, with top at the maximum viewport height and bottom at
        // 0, so columns 0 to 5 are shown at first.
        Viewport mCurViewport = new Viewport(-1, chartView.getMaximumViewport().height(), 5, 0);
        // The window is applied without animation.
        chartView.setCurrentViewport(mCurViewport, false);

    }

    @Override
    public int getViewType() {
        // Fixed view type for this row.
        return 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ColumnChartView chartView;

        public ViewHolder(View itemView) {
            super(itemView);
            chartView = (ColumnChartView) itemView.findViewById(R.id.column_chart);
        }
    }
}
