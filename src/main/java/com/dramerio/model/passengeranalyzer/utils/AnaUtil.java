/*
 * Turns a ratio string into a two-decimal percent through float parsing and Locale.US formatting,
 * so the decimal separator is always a dot.
 */
package com.dramerio.model.passengeranalyzer.utils;

import java.util.Locale;

/**
 * 客流分析的数字工具
 */
public class AnaUtil {

    /**
     * 比率（如"0.1234"）显示为百分数"12.34%"，不是数字时显示"--"
     */
    public static String stringToFloat(String rate) {
        try {
            return String.format(Locale.US, "%.2f%%", Float.parseFloat(rate) * 100);
        } catch (Exception e) {
            return "--";
        }
    }
}
