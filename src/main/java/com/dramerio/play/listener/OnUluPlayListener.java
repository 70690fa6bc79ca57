/*
 * Receives general status messages and per-device, per-channel play state changes.
 */
package com.dramerio.play.listener;

/**
 * 播放状态回调
 */
public interface OnUluPlayListener {
    void OnStatusMsg(int id, String msg);

    void OnPlayState(String sn, int ch, int rate, int state, String msg);
}
