/*
 * Checks the overlay-drawing permission and, when it is missing, asks through the caller's dialog
 * before opening the system overlay settings page for this package.
 */
package com.dramerio.play.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 悬浮窗权限检查与申请
 */
public class FloatWindowManager {
    private static final FloatWindowManager single = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return single;
    }

    /**
     * 已有权限返回true；否则弹出确认框，确认后跳转系统设置页，返回false
     */
    public boolean applyFloatWindow(final Context context, IConfirmDialog dialog) {
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        // The answer arrives later through this callback, so the false returned below does not
        // reflect the user's choice.
        dialog.showConfirmDialog(context, "", new IConfirmDialog.OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    // Needed because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        return false;
    }
}
