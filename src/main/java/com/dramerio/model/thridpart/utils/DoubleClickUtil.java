/*
 * Debounces clicks app-wide with one shared timestamp; isFastClick returns true for a repeat.
 */
package com.dramerio.model.thridpart.utils;

/**
 * 防止连续点击：距上次点击不足 500 毫秒视为重复点击
 */
public class DoubleClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Only accepted clicks move the timestamp: clicks at 0, 300 and 600 ms give false, true,
        // false.
        if (!fast) lastClickTime = now;
        return fast;
    }
}
