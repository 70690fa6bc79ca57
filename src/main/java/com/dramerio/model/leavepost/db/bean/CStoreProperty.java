/*
 * Describes one device of a store: a device ID, a display name, an alias and an optional channel
 * ID, plus a property ID and a last update time that only setters fill. Both constructors copy the
 * name into the alias, so the two match until setAlias changes the alias. Calling setPropertyName
 * later does not update the alias.
 */
package com.dramerio.model.leavepost.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreProperty;

public class CStoreProperty implements IStoreProperty {

    private String property_id;
    private String property_name;                          //设备名
    private String last_uptime;
    private String device_auto_id;
    private String channel_id;
    private String device_alias;

    /**
     * Leaves channel_id, property_id and last_uptime null.
     */
    public CStoreProperty(String device_auto_id, String property_name) {
        this.device_auto_id = device_auto_id;
        this.property_name = property_name;
        this.device_alias = property_name;
    }

    public CStoreProperty(String device_auto_id, String property_name, String channel_id) {
        this.device_auto_id = device_auto_id;
        this.property_name = property_name;
        this.device_alias = property_name;
        this.channel_id = channel_id;
    }

    @Override
    public void setPropertyId(String property_id) {
        this.property_id = property_id;
    }

    @Override
    public String getPropertyId() {
        return property_id;
    }

    @Override
    public void setPropertyName(String property_name) {
        this.property_name = property_name;
    }

    @Override
    public String getPropertyName() {
        return property_name;
    }

    @Override
    public void setLastUpTime(String last_uptime) {
        this.last_uptime = last_uptime;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    /**
     * Writes device_auto_id, the same field the constructors fill; property_id is a different
     * field.
     */
    @Override
    public void setDeviceID(String deviceID) {
        this.device_auto_id = deviceID;
    }

    @Override
    public String getDeviceID() {
        return device_auto_id;
    }

    /**
     * Changes only the alias; the property name keeps its own value.
     */
    @Override
    public void setAlias(String device_alias) {
        this.device_alias = device_alias;
    }

    @Override
    public String getAlias() {
        return device_alias;
    }

    @Override
    public void setChannelID(String channel_id) {
        this.channel_id = channel_id;
    }

    @Override
    public String getChannelID() {
        return channel_id;
    }

}
