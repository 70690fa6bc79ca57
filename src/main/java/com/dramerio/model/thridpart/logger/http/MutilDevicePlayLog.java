/*
 * Provides a lazily created single instance; getInstance checks for null, then checks again under
 * a lock on the class so two racing threads do not both create one.
 */
package com.dramerio.model.thridpart.logger.http;

public class MutilDevicePlayLog {

    private MutilDevicePlayLog() {
    }

    private static MutilDevicePlayLog instance;

    public static MutilDevicePlayLog getInstance() {
        if (instance == null) {
            synchronized (MutilDevicePlayLog.class) {
                if (instance == null) {
                    instance = new MutilDevicePlayLog();
                }
            }
        }
        return instance;
    }

    public static void startPlayLog(String id) {
    }

}
