/*
 * On each timer run, sends an empty message from the given handler to that handler's target.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.os.Handler;

import java.util.TimerTask;

public class PullTimerTask extends TimerTask {
    private Handler mHandler;

    public PullTimerTask(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        mHandler.obtainMessage().sendToTarget();
    }
}
