/*
 * Uses one Timer thread to post an empty message to the handler every period, starting at once. At
 * most one task is live at a time.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.os.Handler;

import java.util.Timer;

public class PullTimer {
    private Timer mTimer;
    private PullTimerTask mTask;
    private Handler mHandler;

    public PullTimer(Handler handler) {
        mHandler = handler;
        mTimer = new Timer();
    }

    public void schedule(long period) {
        // Cancels the old task so that repeated schedule calls do not stack senders.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mTask = new PullTimerTask(mHandler);
        mTimer.schedule(mTask, 0, period);
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }
}
