/*
 * Holds one point of a line: x, y and an optional char label, with set and setLabel returning this
 * for chaining.
 */
package lecho.lib.hellocharts.model;

/** 折线上的一个点 */
public class PointValue {
    private float x;
    private float y;
    private char[] label;

    /**
     * Starts at (0, 0) with no label.
     */
    public PointValue() {
    }

    public PointValue(float x, float y) {
        set(x, y);
    }

    public PointValue set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public char[] getLabel() {
        return label;
    }

    public PointValue setLabel(char[] label) {
        this.label = label;
        return this;
    }

    public PointValue setLabel(String label) {
        // A null String clears the label instead of reaching toCharArray.
        this.label = label == null ? null : label.toCharArray();
        return this;
    }
}
