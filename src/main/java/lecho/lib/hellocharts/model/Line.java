/*
 * Describes one polyline: its points, colour, stroke width and point radius, flags for points,
 * connecting lines, labels, cubic smoothing, area fill and solid points, and a value formatter.
 * Most setters return this for chaining, but setValues returns nothing, so it cannot sit in the
 * middle of a chain. As in Column, the two label flags are exclusive only when one is switched on.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.util.Utils;

/** 一条折线 */
public class Line {
    private int color = Utils.DEFAULT_COLOR;
    /**
     * Plain ints with no unit conversion or range check in this class; zero or negative values are
     * stored as given.
     */
    private int strokeWidth = 3;
    private int pointRadius = 6;
    /**
     * Points and connecting lines are on by default; labels, smoothing, fill and solid points
     * start off.
     */
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    private boolean isCubic = false;
    private boolean isFilled = false;
    private boolean isSolid = false;
    private ValueFormatter formatter = new SimpleValueFormatter();
    private List<PointValue> values = new ArrayList<PointValue>();

    public Line() {
    }

    public Line(List<PointValue> values) {
        setValues(values);
    }

    public List<PointValue> getValues() {
        return values;
    }

    public void setValues(List<PointValue> values) {
        // Null becomes a new empty list; a given list is kept by reference, so later edits to it
        // change this line's points.
        this.values = values == null ? new ArrayList<PointValue>() : values;
    }

    public int getColor() {
        return color;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        // Turning full labels on cancels selected-only labels; turning them off changes nothing
        // else.
        if (hasLabels) this.hasLabelsOnlyForSelected = false;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        // Mirror rule: selected-only labels switch full labels off, but clearing this flag does
        // not turn full labels back on.
        if (hasLabelsOnlyForSelected) this.hasLabels = false;
        return this;
    }

    public boolean isCubic() {
        return isCubic;
    }

    public Line setCubic(boolean isCubic) {
        this.isCubic = isCubic;
        return this;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public Line setFilled(boolean isFilled) {
        this.isFilled = isFilled;
        return this;
    }

    /** 实心点 (true) 或空心圆点 */
    public boolean isSolid() {
        return isSolid;
    }

    public Line setSolid(boolean isSolid) {
        this.isSolid = isSolid;
        return this;
    }

    public ValueFormatter getFormatter() {
        return formatter;
    }

    public Line setFormatter(ValueFormatter formatter) {
        // A null formatter is ignored, so getFormatter never returns null.
        if (formatter != null) this.formatter = formatter;
        return this;
    }
}
