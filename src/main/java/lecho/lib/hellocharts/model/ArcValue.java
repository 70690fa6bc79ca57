/*
 * Holds one pie slice's value, colours, spacing, label and legend text. Every setter returns this
 * so calls chain, and setColor keeps darkenColor derived from color.
 */
package lecho.lib.hellocharts.model;

import lecho.lib.hellocharts.util.Utils;

/** 饼图的一个扇区; content 是图例里的说明文字 */
public class ArcValue {
    private float value;
    private int color = Utils.DEFAULT_COLOR;
    /**
     * Stays the library default until setColor runs, so a slice built with a constructor that
     * takes no colour keeps both defaults.
     */
    private int darkenColor = Utils.DEFAULT_DARKEN_COLOR;
    private int arcSpacing = 2;
    /** 扇区之间留的角度 (度) */
    private int arcInterval = 0;
    private char[] label;
    private String content;

    public ArcValue() {
    }

    public ArcValue(float value) {
        this.value = value;
    }

    public ArcValue(float value, int color) {
        this.value = value;
        // Goes through setColor so darkenColor is derived here too.
        setColor(color);
    }

    public float getValue() {
        return value;
    }

    public ArcValue setValue(float value) {
        this.value = value;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ArcValue setColor(int color) {
        this.color = color;
        // Recomputed on every colour change so darkenColor always matches color.
        this.darkenColor = Utils.darkenColor(color);
        return this;
    }

    public int getDarkenColor() {
        return darkenColor;
    }

    public int getArcSpacing() {
        return arcSpacing;
    }

    public ArcValue setArcSpacing(int arcSpacing) {
        this.arcSpacing = arcSpacing;
        return this;
    }

    public int getArcInterval() {
        return arcInterval;
    }

    public ArcValue setArcInterval(int arcInterval) {
        this.arcInterval = arcInterval;
        return this;
    }

    public char[] getLabel() {
        return label;
    }

    public ArcValue setLabel(char[] label) {
        this.label = label;
        return this;
    }

    public ArcValue setLabel(String label) {
        // The String form stores a new char array of the text; null clears the label.
        this.label = label == null ? null : label.toCharArray();
        return this;
    }

    public String getContent() {
        return content;
    }

    public ArcValue setContent(String content) {
        this.content = content;
        return this;
    }
}
