/*
 * Places a tint view the height of the status bar at the top of the window's decor view, hidden
 * until enabled. Its colour comes from setStatusBarTintResource.
 */
package com.dramerio.model.thridpart.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的着色：在状态栏位置放一个同高的色块
 */
public class SystemStatusManager {
    private final View mStatusBarTintView;

    public SystemStatusManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        // The height is read from the platform dimen "status_bar_height". If that resource is not
        // found, the height is 0 and the tint is invisible even when enabled.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        // The tint is added directly to the decor view, so it sits above the content view. The TOP
        // gravity takes effect when the decor view lays children out as a FrameLayout.
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
