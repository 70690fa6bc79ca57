/*
 * Countdown listener with empty defaults; override only onTick or onFinish as needed.
 */
package com.frame.lib.utils.cla;

/**
 * 倒计时回调：onTick 传入剩余毫秒数
 */
public abstract class CountDownCallBack {
    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
