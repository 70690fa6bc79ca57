/*
 * Reads this app's own version name from PackageManager.
 */
package com.dramerio.play.support;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    /**
     * 应用版本名，取不到时返回空串
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught, and the empty string then stands for an
            // unknown version.
            return "";
        }
    }
}
