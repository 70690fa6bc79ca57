/*
 * Provides a single lazily created instance of a ModelBaseManager subclass, reached only through
 * getInstance because the constructor is private.
 */
package com.dramerio.ulucuattendance.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CDramerioAttendanceManager extends ModelBaseManager {
    private static CDramerioAttendanceManager instance;
    private CDramerioAttendanceManager() { }
    public static CDramerioAttendanceManager getInstance() {
        // Checks for null both outside and inside the class lock, so callers skip locking once the
        // instance exists and two racing threads still create only one.
        if (null == instance) {
            synchronized (CDramerioAttendanceManager.class) {
                if (null == instance) {
                    instance = new CDramerioAttendanceManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appKey) {

    }
}
