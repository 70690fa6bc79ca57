/*
 * Reads the application's display label and checks whether a service class name appears among the
 * running services.
 */
package www.dramerio.com.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 推送客户端用：应用名、服务是否在运行
 */
public class SystemUtils {

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label yields an empty string.
        return label == null ? "" : label.toString();
    }

    /**
     * 本应用中类名为 className 的服务是否正在运行
     */
    public static boolean serviceIsRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for all entries; since Android 8 this list holds only the
        // caller's own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            // Matches the full class name.
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
