/*
 * Holds one segment of a column: its value, an optional label, a colour paired with a darker
 * shade, and a flag for a touch on the X-axis text. The darker shade is derived only inside
 * setColor, so the two colours stay in step as long as colour changes go through it.
 */
package lecho.lib.hellocharts.model;

import lecho.lib.hellocharts.util.Utils;

/** 柱子里的一段 (子柱) */
public class ColumnValue {
    private float value;
    /**
     * Defaults come as a pair from Utils; setColor replaces both at once.
     */
    private int color = Utils.DEFAULT_COLOR;
    private int darkenColor = Utils.DEFAULT_DARKEN_COLOR;
    private char[] label;
    /** 本次触摸落在 X 轴文字上 (不是柱子上) */
    private boolean selectXlabel;

    public ColumnValue() {
    }

    public ColumnValue(float value) {
        this.value = value;
    }

    public ColumnValue(float value, int color) {
        this.value = value;
        setColor(color);
    }

    public float getValue() {
        return value;
    }

    public ColumnValue setValue(float value) {
        this.value = value;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ColumnValue setColor(int color) {
        this.color = color;
        // Recomputed on every colour change, and darkenColor has no setter of its own, so it
        // cannot drift away from color.
        this.darkenColor = Utils.darkenColor(color);
        return this;
    }

    public int getDarkenColor() {
        return darkenColor;
    }

    public char[] getLabel() {
        return label;
    }

    public ColumnValue setLabel(char[] label) {
        this.label = label;
        return this;
    }

    public ColumnValue setLabel(String label) {
        // A null String clears the label instead of reaching toCharArray.
        this.label = label == null ? null : label.toCharArray();
        return this;
    }

    public boolean getSelectXlabel() {
        return selectXlabel;
    }

    public ColumnValue setSelectXlabel(boolean selectXlabel) {
        this.selectXlabel = selectXlabel;
        return this;
    }
}
