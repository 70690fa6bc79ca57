/*
 * Wraps CountDownTimer so that each tick reports the remaining time in whole intervals rather than
 * milliseconds, and passes the finish event on to the callback.
 */
package com.dramerio.view.utils;

import android.os.CountDownTimer;

public class CountDown extends CountDownTimer {

    private CountDownCallBack cb;
    private long countDownInterval;

    public CountDown(long millisInFuture, long countDownInterval, CountDownCallBack cb) {
        super(millisInFuture, countDownInterval);
        this.cb = cb;
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down; for example, 9,500 ms left with a 1,000 ms interval
        // reports 9.
        cb.onTick(millisUntilFinished / countDownInterval);
    }

    @Override
    public void onFinish() {
        cb.onFinish();
    }

    public interface CountDownCallBack {
        void onTick(long l);

        void onFinish();
    }
}
