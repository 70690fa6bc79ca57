/*
 * Receives a device channel's recording list as parallel start and end time arrays in UTC seconds.
 */
package com.dramerio.play.listener;

/**
 * 历史录像查询回调，时间为UTC秒
 */
public interface OnUluHistoryListener {
    void OnHistoryList(String sn, int ch, int rate, int start_time, int[] startTime, int[] endTime);
}
