/*
 * Carries the device and channel ids that each patrol picture entry shares. The field names keep
 * the JSON key form that Gson matches by default.
 */
package com.dramerio.model.shake.http.entity;

public class ShakePicsData {

    private String device_auto_id;
    private String channel_id;

    public ShakePicsData() {
    }

    /**
     * The device id comes first in the argument list.
     */
    public ShakePicsData(String deviceAutoID, String channelID) {
        this.channel_id = channelID;
        this.device_auto_id = deviceAutoID;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getDevice_auto_id() {
        return device_auto_id;
    }

    public void setDevice_auto_id(String device_auto_id) {
        this.device_auto_id = device_auto_id;
    }
}
