/*
 * Measures text with a given paint: the width of a string, with null counting as zero, the line
 * height, and the distance from top to baseline.
 */
package com.dramerio.model.thridpart.view.chart.utils;

import android.graphics.Paint;

/**
 * 按画笔测量文字的宽度、高度和基线位置
 */
public class FontUtil {
    public static float getFontlength(Paint paint, String str) {
        return str == null ? 0 : paint.measureText(str);
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full glyph height.
        return fm.descent - fm.ascent;
    }

    /** 从文字顶部到基线的距离 */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Negative ascent makes this the leading plus the height above the baseline.
        return fm.leading - fm.ascent;
    }
}
