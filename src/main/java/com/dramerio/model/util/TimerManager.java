/*
 * Runs one repeating task on the main thread. startRecycle wraps the runnable so it re-posts
 * itself after each run, and cancel removes the pending post.
 */
package com.dramerio.model.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定时任务：按 setDelayTime 的间隔在主线程反复执行，直到 cancel
 */
public class TimerManager {
    private static TimerManager instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDelayTime;
    private Runnable mTask;

    public static synchronized TimerManager getInstance() {
        if (instance == null) instance = new TimerManager();
        return instance;
    }

    public TimerManager setDelayTime(long delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public void startRecycle(Context context, final Runnable runnable) {
        // The singleton holds only one task at a time, so starting again first stops the previous
        // loop.
        cancel();
        mTask = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The delay is read on every repeat, so a later setDelayTime changes the next
                // interval; if runnable throws, this post is skipped and the loop ends.
                mHandler.postDelayed(this, mDelayTime);
            }
        };
        // The first run also waits one full delay, and without a setDelayTime call that delay is
        // 0.
        mHandler.postDelayed(mTask, mDelayTime);
    }

    public void cancel() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}
