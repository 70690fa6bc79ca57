/*
 * A mutable pair made of a device identifier and a channel identifier, each read and written
 * through its own getter and setter.
 */
package com.dramerio.model.figurewarming.model;

public class DeviceEntity {
    private String device_auto_id;
    private String channel_id;

    /**
     * The first argument is stored as device_auto_id, so the constructor's device_id and the field
     * are the same value.
     */
    public DeviceEntity(String device_id, String channel_id) {
        this.device_auto_id = device_id;
        this.channel_id = channel_id;
    }

    public String getDevice_auto_id() {
        return device_auto_id;
    }

    public void setDevice_auto_id(String device_id) {
        this.device_auto_id = device_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
