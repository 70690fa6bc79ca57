/*
 * Declares two calls: one with an explicit label, and one with a digit count for auto axis values.
 */
package lecho.lib.hellocharts.model;

/**
 * 把数值写进字符数组末尾, 返回写了几个字符.
 */
public interface ValueFormatter {

    int formatValue(char[] formattedValue, float[] values, char[] label);

    int formatAutoValue(char[] formattedValue, float[] values, int digits);
}
