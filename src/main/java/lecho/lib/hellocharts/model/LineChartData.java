/*
 * Holds the lines of a line chart and a base value, on top of the shared axis and value-label
 * settings inherited from AbstractChartData.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/** 折线图数据 */
public class LineChartData extends AbstractChartData {
    private List<Line> lines = new ArrayList<Line>();
    /**
     * Defaults to 0 and is carried over by the copy constructor.
     */
    private float baseValue = 0f;

    public LineChartData() {
    }

    public LineChartData(List<Line> lines) {
        setLines(lines);
    }

    /** 复制另一份数据的线和坐标轴 */
    public LineChartData(LineChartData data) {
        // The list itself is new, so adding or removing lines in one copy leaves the other's list
        // alone; the Line objects are shared, so editing a Line changes both copies.
        setLines(new ArrayList<Line>(data.getLines()));
        baseValue = data.baseValue;
        // Axes are copied by reference, so both data objects share the same Axis instances.
        axisXBottom = data.axisXBottom;
        axisYLeft = data.axisYLeft;
        axisXTop = data.axisXTop;
        axisYRight = data.axisYRight;
        // Value-label settings are primitive fields and are copied by value.
        valueLabelTextColor = data.valueLabelTextColor;
        valueLabelTextSize = data.valueLabelTextSize;
        isValueLabelBackgroundEnabled = data.isValueLabelBackgroundEnabled;
        isValueLabelBackgroundAuto = data.isValueLabelBackgroundAuto;
        valueLabelBackgroundColor = data.valueLabelBackgroundColor;
    }

    public List<Line> getLines() {
        return lines;
    }

    public LineChartData setLines(List<Line> lines) {
        this.lines = lines == null ? new ArrayList<Line>() : lines;
        return this;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public LineChartData setBaseValue(float baseValue) {
        this.baseValue = baseValue;
        return this;
    }
}
