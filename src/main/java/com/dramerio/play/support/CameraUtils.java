/*
 * Converts a camera's identity to a deviceId_channel_rate key and back.
 */
package com.dramerio.play.support;

import com.dramerio.play.struct.UluCamera;

/**
 * 通道标识串：设备序列号_通道号_码流
 */
public class CameraUtils {
    /** 未初始化的播放器（camera 为 null）没有标识串 */
    public static String getCameraString(UluCamera camera) {
        return camera == null ? null : getCameraString(camera.getDeviceId(), camera.getChannel(), camera.getRate());
    }

    public static String getCameraString(String deviceId, int channel, int rate) {
        return deviceId + "_" + channel + "_" + rate;
    }

    public static UluCamera getCamera(String key) {
        // Parsing starts from the right at the last two underscores, so a device id containing '_'
        // survives; e.g. "ab_c_3_1" gives id "ab_c", channel 3, rate 1. A key with fewer than two
        // underscores, or with non-numeric parts, throws.
        int r = key.lastIndexOf('_');
        int c = key.lastIndexOf('_', r - 1);
        UluCamera camera = new UluCamera();
        camera.setCamera(key.substring(0, c), Integer.parseInt(key.substring(c + 1, r)), Integer.parseInt(key.substring(r + 1)));
        return camera;
    }
}
