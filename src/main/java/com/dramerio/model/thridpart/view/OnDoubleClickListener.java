/*
 * Touch listener that calls back when two touch-downs fall within 300ms of each other, measured
 * with event timestamps.
 */
package com.dramerio.model.thridpart.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击监听：两次按下间隔不超过 300ms 时回调 onDoubleClick
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final int DOUBLE_TIME = 300;
    private long lastDownTime;
    private final DoubleClickCallback mCallback;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (now - lastDownTime <= DOUBLE_TIME) {
                // Clearing the time makes a third quick tap start a new pair instead of firing
                // again.
                lastDownTime = 0;
                if (mCallback != null) mCallback.onDoubleClick();
                return true;
            }
            lastDownTime = now;
        }
        // Other events and a first down are not consumed, so the view's normal handling continues.
        return false;
    }
}
