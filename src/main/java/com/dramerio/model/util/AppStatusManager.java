/*
 * Keeps one process-wide status value in a lazily created singleton. The field starts at
 * STATUS_FORCE_KILLED, so any fresh process reports -1 until code calls
 * setAppStatus(STATUS_NORMAL).
 */
package com.dramerio.model.util;

/**
 * APP 运行状态：进程新建时为 -1（页面被系统回收后重建），从启动页正常进入后为 1
 */
public class AppStatusManager {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 1;
    private static AppStatusManager instance;
    private int mAppStatus = STATUS_FORCE_KILLED;

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) instance = new AppStatusManager();
        return instance;
    }

    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
