/*
 * Wraps android.util.Log behind the static DEBUG switch.
 */
package com.dramerio.play.support;

import android.util.Log;

/**
 * 播放库日志；MiniLog 标记精简日志（回调类消息）
 */
public class L {
    public static final int MiniLog = 1;
    /**
     * Public and non-final, so setting it to false at run time silences d, i, w and v alike.
     */
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    /**
     * Delegates to i(tag, msg), so its output depends on DEBUG alone, exactly like the
     * two-argument form.
     */
    public static void i(String tag, String msg, int flag) {
        i(tag, msg);
    }

    public static void v(String tag, String msg, int flag) {
        v(tag, msg);
    }
}
