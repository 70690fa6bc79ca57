/*
 * Holds the columns of a column chart, whether their segments stack, and the fill ratio, with
 * setters that return this for chaining.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/** 柱状图数据; fillRatio 是柱子占一格宽度的比例 */
public class ColumnChartData extends AbstractChartData {
    public static final float DEFAULT_FILL_RATIO = 0.75f;
    private float fillRatio = DEFAULT_FILL_RATIO;
    private boolean isStacked = false;
    private List<Column> columns = new ArrayList<Column>();

    public ColumnChartData() {
    }

    public ColumnChartData(List<Column> columns) {
        setColumns(columns);
    }

    public List<Column> getColumns() {
        return columns;
    }

    public ColumnChartData setColumns(List<Column> columns) {
        // Null becomes a new empty list, so getColumns never returns null.
        this.columns = columns == null ? new ArrayList<Column>() : columns;
        return this;
    }

    public boolean isStacked() {
        return isStacked;
    }

    public ColumnChartData setStacked(boolean isStacked) {
        this.isStacked = isStacked;
        return this;
    }

    public float getFillRatio() {
        return fillRatio;
    }

    public ColumnChartData setFillRatio(float fillRatio) {
        // Out-of-range ratios are clamped rather than rejected: -0.2 is stored as 0 and 1.5 as 1.
        if (fillRatio < 0) fillRatio = 0;
        if (fillRatio > 1) fillRatio = 1;
        this.fillRatio = fillRatio;
        return this;
    }
}
