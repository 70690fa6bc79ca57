/*
 * Single callback telling the floating player window to refresh its state.
 */
package com.dramerio.play.listener;

/**
 * 悬浮播放窗状态刷新
 */
public interface OnFloatPlayerStateListener {
    void update();
}
