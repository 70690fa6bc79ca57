/*
 * Click listener base that passes a click on to onMultiClick only when at least 1000 ms have
 * passed since the last accepted click.
 */
package com.dramerio.model.thridpart.view;

import android.view.View;

/**
 * 点击监听，忽略与上一次点击间隔不足1秒的点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one window is shared by every instance: an accepted click on one view blocks
     * clicks on all others for a second.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
