/*
 * Per-tick callback that receives the running count of elapsed seconds.
 */
package com.frame.lib.utils.cla;

/**
 * 计时回调：每秒一次，传入已计时的秒数
 */
public interface CalculagraphCallBack {
    void onTick(long second);
}
