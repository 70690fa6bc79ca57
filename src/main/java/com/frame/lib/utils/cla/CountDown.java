/*
 * A CountDownTimer that forwards each tick's remaining milliseconds and the finish event to an
 * optional callback; with a null callback both stay silent.
 */
package com.frame.lib.utils.cla;

import android.os.CountDownTimer;

public class CountDown extends CountDownTimer {
    private CountDownCallBack cb;

    public CountDown(long millisInFuture, long countDownInterval, CountDownCallBack cb) {
        super(millisInFuture, countDownInterval);
        this.cb = cb;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (cb != null) cb.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (cb != null) cb.onFinish();
    }
}
