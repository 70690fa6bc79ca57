/*
 * Plain state shared by chart data types: four axis slots, all null until set, and the value label
 * style. Getters and setters only store and return values; nothing here checks or reacts to them.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import lecho.lib.hellocharts.util.Utils;

/** 各种图表数据共有的: 四条坐标轴和数值标签的样式 */
public abstract class AbstractChartData {
    /**
     * Default for valueLabelTextSize; the int is stored as given, with no unit conversion here.
     */
    public static final int DEFAULT_TEXT_SIZE_SP = 12;
    protected Axis axisXBottom;
    protected Axis axisYLeft;
    protected Axis axisXTop;
    protected Axis axisYRight;
    /**
     * Labels start as white text on an enabled background in auto mode.
     */
    protected int valueLabelTextColor = Color.WHITE;
    protected int valueLabelTextSize = DEFAULT_TEXT_SIZE_SP;
    protected boolean isValueLabelBackgroundEnabled = true;
    protected boolean isValueLabelBackgroundAuto = true;
    /**
     * The default background is the darkened form of the library's default darkened colour,
     * computed once per instance.
     */
    protected int valueLabelBackgroundColor = Utils.darkenColor(Utils.DEFAULT_DARKEN_COLOR);

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    /**
     * The axis setters accept null, which empties that slot.
     */
    public void setAxisXBottom(Axis axisX) {
        this.axisXBottom = axisX;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public void setAxisYLeft(Axis axisY) {
        this.axisYLeft = axisY;
    }

    public Axis getAxisXTop() {
        return axisXTop;
    }

    public void setAxisXTop(Axis axisX) {
        this.axisXTop = axisX;
    }

    public Axis getAxisYRight() {
        return axisYRight;
    }

    public void setAxisYRight(Axis axisY) {
        this.axisYRight = axisY;
    }

    public int getValueLabelTextColor() {
        return valueLabelTextColor;
    }

    public void setValueLabelsTextColor(int color) {
        this.valueLabelTextColor = color;
    }

    public int getValueLabelTextSize() {
        return valueLabelTextSize;
    }

    public void setValueLabelTextSize(int size) {
        this.valueLabelTextSize = size;
    }

    public boolean isValueLabelBackgroundEnabled() {
        return isValueLabelBackgroundEnabled;
    }

    public void setValueLabelBackgroundEnabled(boolean enabled) {
        this.isValueLabelBackgroundEnabled = enabled;
    }

    public boolean isValueLabelBackgroundAuto() {
        return isValueLabelBackgroundAuto;
    }

    public void setValueLabelBackgroundAuto(boolean auto) {
        this.isValueLabelBackgroundAuto = auto;
    }

    public int getValueLabelBackgroundColor() {
        return valueLabelBackgroundColor;
    }

    public void setValueLabelBackgroundColor(int color) {
        this.valueLabelBackgroundColor = color;
    }
}
