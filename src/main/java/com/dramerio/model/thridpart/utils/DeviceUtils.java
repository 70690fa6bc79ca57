/*
 * Stateless singleton that reads the given context's display metrics on every call, so the results
 * follow rotation.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;

/**
 * 屏幕宽高（像素）
 */
public class DeviceUtils {
    private static DeviceUtils instance;

    public static DeviceUtils getInstance() {
        if (instance == null) instance = new DeviceUtils();
        return instance;
    }

    public int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
