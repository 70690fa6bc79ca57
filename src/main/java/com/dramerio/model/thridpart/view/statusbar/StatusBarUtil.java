/*
 * Applies status-bar appearance to an activity through StatusBarCompat, and pads header views by
 * the status-bar height taken from StatusBarTools.
 */
package com.dramerio.model.thridpart.view.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 沉浸式状态栏：透明/着色状态栏，给标题栏加上状态栏高度的上边距
 */
public class StatusBarUtil {

    /** 状态栏透明，页面内容延伸到状态栏下 */
    public static void translucentStatusBar(Activity activity) {
        StatusBarCompat.setTranslucent(activity.getWindow(), true);
    }

    /** 状态栏透明；light 为 true 时状态栏图标为深色；fitSystem 为 true 时内容不延伸到状态栏下 */
    public static void setStatusBarTranslucent(Activity activity, boolean light, boolean fitSystem) {
        // fitSystem is inverted: true clears the layout-under-bar flags instead of setting them.
        StatusBarCompat.setTranslucent(activity.getWindow(), !fitSystem);
        StatusBarCompat.setLightStatusBar(activity.getWindow(), light);
    }

    /** 状态栏颜色，alpha 为叠加的黑色透明度（0-255） */
    public static void setColor(Activity activity, int color, int alpha) {
        // Darkens each channel by the alpha, with rounding: red 200 with alpha 51 gives a = 0.8
        // and 200 × 0.8 + 0.5 → 160. Alpha 0 keeps the color, 255 gives black, and the result is
        // always opaque.
        float a = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5)));
    }

    /** 给标题栏加状态栏高度的上内边距（并增加同样的高度） */
    public static void setViewPadingTop(Context context, View view) {
        if (view == null) return;
        setViewPadingTop(context, view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setViewPadingTop(Context context, View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        int statusBar = StatusBarTools.getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows; match_parent and wrap_content are negative constants
        // and are left alone. Each call adds the status-bar height again.
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
            view.setLayoutParams(lp);
        }
        view.setPadding(left, top + statusBar, right, bottom);
    }
}
