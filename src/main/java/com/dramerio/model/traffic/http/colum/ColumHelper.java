/*
 * Builds hellocharts column charts of hourly enter counts and triggers the hourly analyzer
 * requests through AnalyzeManager. colum draws one series from an AnalyzerHourEntity, and columpk
 * draws the first two stores of an AnalyzerHourPKEntity side by side in each column. Every plotted
 * value is an enter count divided by day. columpk saves the chart, entity and day in fields, so
 * that removerPK can later empty one store's list and redraw from that saved state. Both chart
 * builders read colors from act, so setACT must be called first.
 */
package com.dramerio.model.traffic.http.colum;

import android.app.Activity;

import com.dramerio.library.model.traffic.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ColumHelper {

    private ColumnChartView column;
    private AnalyzerHourPKEntity analyzerHour;
    private float day;
    private Activity act;
    private final int correctionday = 1;



    public ColumHelper() {
    }
    /**
     * Both generateHourColumnData variants read column colors from this Activity's resources, so
     * it must be set before colum or columpk runs.
     */
    public void setACT(Activity act){
        this.act = act;
    }

    public void request(AnalyzerReq req){
        AnalyzeManager.getInstance().analyzerHour(req);
    }

    public void requestPK(AnalyzerReq req){
        AnalyzeManager.getInstance().analyzerHourPK(req);
    }

    /**
     * Draws a single series with one column per hour item. Unlike columpk, it saves nothing for
     * removerPK.
     */
    public void colum(ColumnChartView chart, AnalyzerHourEntity analyzerHour, float day){

        ColumnChartData data = generateHourColumnData(analyzerHour.getData(), day);

        Axis axisY = new Axis().setHasLines(true).setInside(false);

        data.setAxisYLeft(axisY);

        // Keeps the hour-labelled X axis that generateHourColumnData already attached.
        Axis axisX = data.getAxisXBottom();
        data.setAxisXBottom(axisX);

        chart.setValueSelectionEnabled(true);
        chart.setColumnChartData(data);

        // Zoom works only along the hour axis, and value heights keep their scale.
        chart.setZoomType(ZoomType.HORIZONTAL);
    }


    private ColumnChartData generateHourColumnData(List<AnalyzerHourItem> data, float day) {
        int numColumns = data.size();

        List<Column> columns = new ArrayList<Column>();
        List<ColumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < numColumns; ++i){
            values = new ArrayList<ColumnValue>();
            // The division is in float because day is a float, so enter_count "140" with day 7
            // gives 20.0. A non-numeric count throws NumberFormatException.
            values.add(new ColumnValue( Integer.parseInt(data.get(i).getEnter_count()) / day, act.getResources().getColor(R.color.textcolor_e5a20f)));
            // Labels are shifted one hour forward, so hour "8" is shown as "9:00".
            String ple = String.valueOf(Integer.parseInt(data.get(i).getHour()) + 1);
            axisValues.add(new AxisValue(i).setLabel(ple+":00"));

            Column column = new Column(values).setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);

        Axis axisX = new Axis(axisValues).setHasLines(true);

        columnChartData.setAxisXBottom(axisX);

        return columnChartData;
    }



    /**
     * Does nothing before columpk has stored an entity, or when fewer than two stores are present.
     * If store_id matches, the first store is checked before the second, and only the matching
     * store's list is emptied before redrawing.
     */
    public void removerPK(String store_id){
        if (this.analyzerHour == null || this.analyzerHour.getData().size() <=1)return;
        if (store_id.equals(this.analyzerHour.getData().get(0).getStore_id())){
            this.analyzerHour.getData().get(0).setList(new ArrayList<AnalyzerHourItem>());
            columpk(this.column, this.analyzerHour, this.day);
        }else if (store_id.equals(this.analyzerHour.getData().get(1).getStore_id())){
            this.analyzerHour.getData().get(1).setList(new ArrayList<AnalyzerHourItem>());
            columpk(this.column, this.analyzerHour, this.day);
        }
    }



    /**
     * Requires getData() to hold at least two stores, and compares only the first two. The
     * arguments are stored before drawing so that removerPK can redraw later.
     */
    public void columpk(ColumnChartView chart, AnalyzerHourPKEntity analyzerHour, float day){
        this.column = chart;
        this.analyzerHour = analyzerHour;
        this.day = day;
        ColumnChartData data = generateHourColumnData(analyzerHour.getData().get(0).getList(), analyzerHour.getData().get(1).getList(), day);

        Axis axisY = new Axis().setHasLines(true).setInside(false);

        Axis axisX = data.getAxisXBottom();
        data.setAxisXBottom(axisX);

        data.setAxisYLeft(axisY);

        chart.setValueSelectionEnabled(true);
        chart.setColumnChartData(data);

        chart.setZoomType(ZoomType.HORIZONTAL);
    }



    /**
     * The column count comes from the first list, or from the second list when the first is empty.
     * With sizes 3 and 5 there are 3 columns and the second list's last two items are dropped.
     * With sizes 5 and 3, columns 3 and 4 hold only the first store's value.
     */
    private ColumnChartData generateHourColumnData(List<AnalyzerHourItem> data,  List<AnalyzerHourItem> data1, float day) {

        int numColumns = data.size();
        if (numColumns == 0)
            numColumns = data1.size();

        List<Column> columns = new ArrayList<Column>();
        List<ColumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < numColumns; ++i){
            values = new ArrayList<ColumnValue>();
            // The first store is always the first value in a column, colored 40b2a9. The second
            // store follows in e5a20f.
            if (data.size()>i)
                values.add(new ColumnValue( Integer.parseInt(data.get(i).getEnter_count()) / day, act.getResources().getColor(R.color.textcolor_40b2a9)));
            if (data1.size() > i)
                values.add(new ColumnValue(Integer.parseInt(data1.get(i).getEnter_count()) / day, act.getResources().getColor(R.color.textcolor_e5a20f)));

            String hour = "";
            // Hour labels come from the first list unless it is empty.
            if (data.size() != 0)
                hour = data.get(i).getHour();
            else
                hour = data1.get(i).getHour();

            String ple = String.valueOf(Integer.parseInt(hour) + 1);
            axisValues.add(new AxisValue(i).setLabel(ple + ":00"));

            Column column = new Column(values).setHasLabelsOnlyForSelected(true);

            columns.add(column);
        }

        ColumnChartData columnChartData = new ColumnChartData(columns);

        Axis axisX = new Axis(axisValues).setHasLines(true);

        columnChartData.setAxisXBottom(axisX);

        return columnChartData;
    }

}
