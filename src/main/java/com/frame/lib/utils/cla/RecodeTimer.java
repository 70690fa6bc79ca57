/*
 * A self-reposting Runnable on a main-looper Handler drives the count, so callbacks run on the
 * main thread. stop only removes the pending post and leaves count at its last value.
 */
package com.frame.lib.utils.cla;

import android.os.Handler;
import android.os.Looper;

/**
 * 录像计时器：start 后每秒 count 加一并回调，stop 停止
 */
public class RecodeTimer {
    public int count;
    private CalculagraphCallBack cb;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count++;
            if (cb != null) cb.onTick(count);
            handler.postDelayed(this, 1000);
        }
    };

    public RecodeTimer(CalculagraphCallBack cb) {
        this.cb = cb;
    }

    public void start() {
        count = 0;
        // Removing any pending tick first keeps a second start from running two chains. The first
        // callback arrives one second later with 1.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
