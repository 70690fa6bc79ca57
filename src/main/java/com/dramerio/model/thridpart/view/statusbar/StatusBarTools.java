/*
 * Reads the framework's status_bar_height dimension in pixels, returning 0 when the resource
 * cannot be found.
 */
package com.dramerio.model.thridpart.view.statusbar;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarTools {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
