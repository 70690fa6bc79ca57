/*
 * Shows one list row containing a column chart of counts per hour. onBindViewHolder sets the
 * chart's touch behaviour and, when the list is present, calls initData. initData builds one bar
 * per entry, labels it with formatHour's "HH:00" text, attaches grey axes and sets the starting
 * window. The row differs from the daily chart in three ways: it parses counts as floats, uses a
 * wider initial window, and sets no label-length limit.
 */
package com.dramerio.model.scanoverlay.adapter.row.census;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByHourResponse;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ScanOverlayCensusChartHourlyRow extends BaseScanOverlayCensusRow {
    private List<ScanOverlayNumByHourResponse.Data.ListBean> list;

    public ScanOverlayCensusChartHourlyRow(Context context, List<ScanOverlayNumByHourResponse.Data.ListBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.census_item_chart, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.chartView.setZoomEnabled(false);// 是否支持缩放
        viewHolder.chartView.setZoomType(ZoomType.HORIZONTAL);// 缩放类型
        viewHolder.chartView.setValueSelectionEnabled(true);// 柱状图值
        // A null list leaves the chart without data, because initData dereferences the list
        // directly.
        if (list != null) {
            initData(viewHolder.chartView);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ColumnChartView chartView;

        public ViewHolder(View root) {
            super(root);
            chartView = root.findViewById(R.id.colmchart);
        }
    }

    private void initData(ColumnChartView colmchart) {
        int numColumns = list.size();
        List<Column> columns = new ArrayList<Column>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        // Entry i becomes the bar at x = i, which keeps each bar and its hour label on the same
        // index.
        for (int i = 0; i < numColumns; ++i) {
            List<ColumnValue> values = new ArrayList<ColumnValue>();
            // This loop runs once, so each entry yields one single-value column and one axis
            // label.
            for (int j = 0; j < 1; ++j) {
                // Float.parseFloat accepts decimal counts such as "3.5", unlike the daily row's
                // integer parsing. A non-numeric count throws NumberFormatException.
                values.add(new ColumnValue(Float.parseFloat(list.get(i).getCount()), Color.parseColor("#ff589dda")));
                axisValues.add(new AxisValue(i).setLabel(formatHour(list.get(i).getHour()).toCharArray()));
            }
            Column column = new Column(values);
            column.setHasLabels(false);// 隐藏label
            column.setHasLabelsOnlyForSelected(true);// 只有被选中的列显示label
            columns.add(column);
        }
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisX = new Axis(axisValues).setLineColor(Color.parseColor("#cccccc")).setTextColor(Color.parseColor("#cccccc"));
        Axis axisY = new Axis().setHasLines(true).setLineColor(Color.parseColor("#cccccc")).setTextColor(Color.parseColor("#cccccc"));
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setFillRatio(0.5f);// 设置柱形的粗细
        colmchart.setColumnChartData(data);
        // This must follow setColumnChartData so the maximum viewport reflects the data. The full
        // data height stays visible while x from -1 to 7 shows only the first several hours at
        // first.
        colmchart.setCurrentViewport(new Viewport(-1, colmchart.getMaximumViewport().height(), 7, 0), false);// 当前坐标系
    }

    /**
     * Pads single-digit hours and appends ":00". For example, "9" becomes "09:00" and "14" becomes
     * "14:00", but "09" parses as 9 and becomes "009:00". A non-numeric hour throws
     * NumberFormatException.
     */
    private String formatHour(String hour) {
        if (Integer.parseInt(hour) < 10) {
            return "0" + hour + ":00";
        } else {
            return hour + ":00";
        }
    }


    @Override
    public int getViewType() {
        return VIEW_TYPE_CHART_HOURLY;
    }
}
