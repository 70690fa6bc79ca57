/*
 * Holds everything a pie chart is configured with: the arc values and their formatter, three label
 * flags, an optional centre circle with a colour and a size ratio, two centre text lines each with
 * its own colour and font size, and a show-more text with its colour. All of it is plain stored
 * state behind chainable setters. The only rules enforced here are that the value list and
 * formatter are never null, and that switching on one of the two label flags switches the other
 * off. The centre texts and the show-more text start as null.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图数据: 扇区, 中间的圆 (环形图) 和圆里的两行文字, 以及可点的 "查看更多" 文字.
 */
public class PieChartData extends AbstractChartData {
    /**
     * Default font sizes for the two centre lines; the names mark them as sp, and they are stored
     * as plain ints.
     */
    public static final int DEFAULT_CENTER_TEXT1_SIZE_SP = 42;
    public static final int DEFAULT_CENTER_TEXT2_SIZE_SP = 16;
    /**
     * Default centre circle ratio; setCenterCircleScale stores any float without clamping, unlike
     * setFillRatio in ColumnChartData.
     */
    public static final float DEFAULT_CENTER_CIRCLE_SCALE = 0.6f;
    private List<ArcValue> values = new ArrayList<ArcValue>();
    private ValueFormatter formatter = new SimpleValueFormatter();
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    /**
     * Starts as Color.TRANSPARENT, whose alpha is zero, so the circle colour must be set for its
     * fill to be seen.
     */
    private int centerCircleColor = Color.TRANSPARENT;
    private float centerCircleScale = DEFAULT_CENTER_CIRCLE_SCALE;
    /**
     * Null until set, and there is no default text.
     */
    private String centerText1;
    private int centerText1Color = Color.BLACK;
    /**
     * The setter accepts any int, including zero or negative sizes.
     */
    private int centerText1FontSize = DEFAULT_CENTER_TEXT1_SIZE_SP;
    private String centerText2;
    private int centerText2Color = Color.GRAY;
    private int centerText2FontSize = DEFAULT_CENTER_TEXT2_SIZE_SP;
    /**
     * Null until set; its colour defaults to gray, like the second centre line.
     */
    private String centerShowMore;
    private int centerShowMoreColor = Color.GRAY;

    public PieChartData() {
    }

    public PieChartData(List<ArcValue> values) {
        setValues(values);
    }

    public List<ArcValue> getValues() {
        return values;
    }

    public PieChartData setValues(List<ArcValue> values) {
        // Null becomes a new empty list, so getValues never returns null; a given list is kept by
        // reference.
        this.values = values == null ? new ArrayList<ArcValue>() : values;
        return this;
    }

    public ValueFormatter getFormatter() {
        return formatter;
    }

    public PieChartData setFormatter(ValueFormatter formatter) {
        // A null formatter is ignored, so the previous one stays in place.
        if (formatter != null) this.formatter = formatter;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public PieChartData setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        // Turning full labels on cancels selected-only labels; turning them off leaves that flag
        // alone.
        if (hasLabels) hasLabelsOnlyForSelected = false;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public PieChartData setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        // Selected-only labels cancel full labels when switched on; switching them off does not
        // restore full labels.
        if (hasLabelsOnlyForSelected) hasLabels = false;
        return this;
    }

    public boolean hasLabelsOutside() {
        return hasLabelsOutside;
    }

    public PieChartData setHasLabelsOutside(boolean hasLabelsOutside) {
        // Independent of the other two label flags; setting it does not change either of them.
        this.hasLabelsOutside = hasLabelsOutside;
        return this;
    }

    public boolean hasCenterCircle() {
        return hasCenterCircle;
    }

    public PieChartData setHasCenterCircle(boolean hasCenterCircle) {
        this.hasCenterCircle = hasCenterCircle;
        return this;
    }

    public int getCenterCircleColor() {
        return centerCircleColor;
    }

    public PieChartData setCenterCircleColor(int centerCircleColor) {
        this.centerCircleColor = centerCircleColor;
        return this;
    }

    public float getCenterCircleScale() {
        return centerCircleScale;
    }

    public PieChartData setCenterCircleScale(float centerCircleScale) {
        // No range check: a value above 1 or at or below 0 is stored exactly as given.
        this.centerCircleScale = centerCircleScale;
        return this;
    }

    public String getCenterText1() {
        return centerText1;
    }

    public PieChartData setCenterText1(String centerText1) {
        this.centerText1 = centerText1;
        return this;
    }

    public int getCenterText1Color() {
        return centerText1Color;
    }

    public PieChartData setCenterText1Color(int centerText1Color) {
        this.centerText1Color = centerText1Color;
        return this;
    }

    public int getCenterText1FontSize() {
        return centerText1FontSize;
    }

    public PieChartData setCenterText1FontSize(int centerText1FontSize) {
        // No range check, so zero or negative sizes are stored as given; the same holds for the
        // second line's size.
        this.centerText1FontSize = centerText1FontSize;
        return this;
    }

    public String getCenterText2() {
        return centerText2;
    }

    public PieChartData setCenterText2(String centerText2) {
        this.centerText2 = centerText2;
        return this;
    }

    public int getCenterText2Color() {
        return centerText2Color;
    }

    public PieChartData setCenterText2Color(int centerText2Color) {
        this.centerText2Color = centerText2Color;
        return this;
    }

    public int getCenterText2FontSize() {
        return centerText2FontSize;
    }

    public PieChartData setCenterText2FontSize(int centerText2FontSize) {
        this.centerText2FontSize = centerText2FontSize;
        return this;
    }

    public String getCenterShowMore() {
        return centerShowMore;
    }

    public PieChartData setCenterShowMore(String centerShowMore) {
        this.centerShowMore = centerShowMore;
        return this;
    }

    public int getCenterShowMoreColor() {
        return centerShowMoreColor;
    }

    public PieChartData setCenterShowMoreColor(int centerShowMoreColor) {
        this.centerShowMoreColor = centerShowMoreColor;
        return this;
    }
}
