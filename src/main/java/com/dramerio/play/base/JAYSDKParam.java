/*
 * Carries the Surface the player renders into; the field is public and set directly.
 */
package com.dramerio.play.base;

import android.view.Surface;

/**
 * 播放参数：渲染用的Surface
 */
public class JAYSDKParam {
    public Surface surface;
}
