/*
 * Shows one list row containing a column chart of daily counts. getViewHolder inflates the chart
 * layout. onBindViewHolder sets the chart's touch behaviour and, when the list is present, calls
 * initData. initData turns each list entry into one bar with a shortened date label, attaches grey
 * axes and sets the starting visible window.
 */
package com.dramerio.model.scanoverlay.adapter.row.census;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByDayResponse;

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

public class ScanOverlayCensusChartDailyRow extends BaseScanOverlayCensusRow {
    private List<ScanOverlayNumByDayResponse.Data.ListBean> mList;

    public ScanOverlayCensusChartDailyRow(Context context, List<ScanOverlayNumByDayResponse.Data.ListBean> mList) {
        super(context);
        this.mList = mList;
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
        // A null list leaves the chart without data, since initData reads mList without its own
        // check.
        if (mList != null) {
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
        int numColumns = mList.size();
        List<Column> columns = new ArrayList<Column>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        // Entry i becomes the bar at x = i, so bar positions and axis labels stay aligned by
        // index.
        for (int i = 0; i < numColumns; ++i) {
            List<ColumnValue> values = new ArrayList<ColumnValue>();
            // This loop runs exactly once, so each column holds one value and each entry adds
            // exactly one axis label.
            for (int j = 0; j < 1; ++j) {
                // The count must be an integer string; otherwise Integer.parseInt throws
                // NumberFormatException and the bind stops.
                values.add(new ColumnValue(Integer.parseInt(mList.get(i).getCount()), Color.parseColor("#ff589dda")));
                // The label drops the first five characters of the date, so a "yyyy-MM-dd" string
                // becomes "MM-dd". A date shorter than five characters throws
                // StringIndexOutOfBoundsException.
                axisValues.add(new AxisValue(i).setLabel(mList.get(i).getDate().substring(5, mList.get(i).getDate().length()).toCharArray()));
            }
            Column column = new Column(values);
            column.setHasLabels(false);// 隐藏label
            column.setHasLabelsOnlyForSelected(true);// 只有被选中的列显示label
            columns.add(column);
        }
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisX = new Axis(axisValues).setLineColor(Color.parseColor("#cccccc")).setTextColor(Color.parseColor("#cccccc"));
        // Six characters gives room for the five-character "MM-dd" labels.
        axisX.setMaxLabelChars(6);//x轴刻度字符
        Axis axisY = new Axis().setHasLines(true).setLineColor(Color.parseColor("#cccccc")).setTextColor(Color.parseColor("#cccccc"));
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setFillRatio(0.5f);// 设置柱形的粗细
        colmchart.setColumnChartData(data);
        // This runs after setColumnChartData because the maximum viewport comes from the data.
        // Using its height as the top keeps every bar's full value visible, while x from -1 to 5
        // limits the first view to the first few bars.
        colmchart.setCurrentViewport(new Viewport(-1, colmchart.getMaximumViewport().height(), 5, 0), false);// 当前坐标系
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_CHART_DAILY;
    }
}
