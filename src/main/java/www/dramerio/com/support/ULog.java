/*
 * Logs to Logcat under the caller's simple class name, only while isDebug is true, which
 * UPushInterface.setDebugMode sets.
 */
package www.dramerio.com.support;

import android.util.Log;

/**
 * 日志输出
 */

public class ULog {

    public static boolean isDebug = true;
    public static void e(Class<?> clz, String msg) {
        if (isDebug) {
            // Concatenating with "" turns a null message into the text "null".
            Log.e(clz.getSimpleName(), "" + msg);
        }
    }

    public static void i(Class<?> clz, String msg) {

        if (isDebug) {
            Log.i(clz.getSimpleName(), "" + msg);
        }
    }

    public static void w(Class<?> clz, String msg) {

        if (isDebug) {
            Log.w(clz.getSimpleName(), "" + msg);
        }
    }
}
