/*
 * The nested KEY interface holds string keys for channel, device and store IDs.
 */
package com.dramerio.model.thridpart.utils;

public interface CommonAction {
    interface KEY{
        String KEY_CHANNEL_ID="channel_id ";
        String KEY_DEVICE_ID="camera_device_id ";
        String KEY_STORE_ID="store_id";
    }
}
