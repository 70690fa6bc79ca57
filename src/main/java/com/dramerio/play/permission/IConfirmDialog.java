/*
 * Contract for a yes/no confirmation prompt: the implementer shows msg and reports the user's
 * choice through OnConfirmResult.
 */
package com.dramerio.play.permission;

import android.content.Context;

/**
 * 悬浮窗权限申请前的确认框
 */
public interface IConfirmDialog {
    void showConfirmDialog(Context context, String msg, OnConfirmResult result);

    interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }
}
