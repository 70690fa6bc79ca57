// Stand-in for cn.forward.androids (com.forward.androids:androids), not served: logging helper.
package cn.forward.androids.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
