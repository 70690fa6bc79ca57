/*
 * Holds one lazily created ModelBaseMgrUtils subclass instance, built on the first getInstance
 * call; the private constructor blocks any other construction.
 */
package com.dramerio.ulucuattendance.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class DramerioAttendanceMgrUtils extends ModelBaseMgrUtils {
    private static DramerioAttendanceMgrUtils instance;
    private DramerioAttendanceMgrUtils() { }
    public static DramerioAttendanceMgrUtils getInstance() {
        if (null == instance) {
            instance = new DramerioAttendanceMgrUtils();
        }
        return instance;
    }
}
