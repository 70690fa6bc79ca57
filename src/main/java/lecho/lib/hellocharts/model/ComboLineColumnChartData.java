/*
 * Pairs a column data set with a line data set so both can describe one combined chart; the
 * no-argument constructor starts both empty.
 */
package lecho.lib.hellocharts.model;

/** 柱状图加折线的组合数据 */
public class ComboLineColumnChartData extends AbstractChartData {
    private ColumnChartData columnChartData;
    private LineChartData lineChartData;

    public ComboLineColumnChartData() {
        this(new ColumnChartData(), new LineChartData());
    }

    public ComboLineColumnChartData(ColumnChartData columnChartData, LineChartData lineChartData) {
        setColumnChartData(columnChartData);
        setLineChartData(lineChartData);
    }

    public ColumnChartData getColumnChartData() {
        return columnChartData;
    }

    public void setColumnChartData(ColumnChartData columnChartData) {
        // Null is swapped for a new empty ColumnChartData, so getColumnChartData never returns
        // null.
        this.columnChartData = columnChartData == null ? new ColumnChartData() : columnChartData;
    }

    public LineChartData getLineChartData() {
        return lineChartData;
    }

    public void setLineChartData(LineChartData lineChartData) {
        // Same null rule for the line data, so getLineChartData never returns null either.
        this.lineChartData = lineChartData == null ? new LineChartData() : lineChartData;
    }
}
