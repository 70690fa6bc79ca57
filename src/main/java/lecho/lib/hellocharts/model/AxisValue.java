/*
 * Holds one axis tick: a float position in data coordinates and an optional char label, with
 * setters that return this so calls can be chained.
 */
package lecho.lib.hellocharts.model;

/** 坐标轴上一个刻度: 位置和文字 */
public class AxisValue {
    private float value;
    /**
     * Null when unset; the array is stored by reference, so later edits to the caller's array show
     * up here.
     */
    private char[] label;

    public AxisValue(float value) {
        this.value = value;
    }

    public AxisValue(float value, char[] label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public AxisValue setValue(float value) {
        this.value = value;
        return this;
    }

    public char[] getLabel() {
        return label;
    }

    public AxisValue setLabel(char[] label) {
        this.label = label;
        return this;
    }

    public AxisValue setLabel(String label) {
        // A null String clears the label instead of reaching toCharArray.
        this.label = label == null ? null : label.toCharArray();
        return this;
    }
}
