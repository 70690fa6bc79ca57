/*
 * Holds a device's auto ID, channel ID and an alias, with getters and setters named after the
 * fields. The two-argument constructor leaves alias null, and no constructor validates its input.
 */
package com.dramerio.model.leavepost.db.bean;

public class Devices {
    private String device_auto_id;//设备自增id
    private String channel_id;//设备通道id
    private String alias;//备注

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Devices() {
    }

    public Devices(String device_auto_id, String channel_id) {
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
    }

    public Devices(String device_auto_id, String channel_id, String alias){
        this.device_auto_id = device_auto_id;
        this.channel_id = channel_id;
        this.alias = alias;
    }

    public String getDevice_auto_id() {
        return device_auto_id;
    }

    public void setDevice_auto_id(String device_auto_id) {
        this.device_auto_id = device_auto_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
