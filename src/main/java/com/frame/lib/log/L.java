/*
 * Wraps android.util.Log and converts any message with String.valueOf, so a null message logs as
 * the text null. v, d and i print only while the public isDebug flag is true; w and e always
 * print.
 */
package com.frame.lib.log;

import android.util.Log;

/**
 * 日志输出：调试开关关闭时只输出 w / e 两级
 */
public class L {
    private static final String DEFAULT_TAG = "dramerio";
    public static boolean isDebug = true;

    public static void v(String tag, Object msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
