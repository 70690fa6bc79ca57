/*
 * Toggles status-bar flags on a window while keeping the other system UI visibility bits intact.
 */
package com.dramerio.model.thridpart.view.statusbar;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、浅色（深色图标）
 */
public class StatusBarCompat {

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setTranslucent(Window window, boolean translucent) {
        if (translucent) {
            // The window must draw system bar backgrounds for color 0, which is fully transparent,
            // to take effect; the layout flags then let content extend under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Only the layout flags are cleared; the bar color stays as it was set.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        }
    }

    /** 浅色状态栏：状态栏文字和图标为深色 */
    public static void setLightStatusBar(Window window, boolean light) {
        int flags = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
