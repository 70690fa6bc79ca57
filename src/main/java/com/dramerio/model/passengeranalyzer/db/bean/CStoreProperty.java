/*
 * Keeps one store property tied to a device, holding its id, name, alias, channel and last update
 * time as strings behind getters and setters. Both constructors copy the name into the alias, so
 * getAlias reports the property name until setAlias replaces it. Property id and last update time
 * start null.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreProperty;

/**
 * 门店对应的属性
 */

public class CStoreProperty implements IStoreProperty {
    private String property_id;
    private String property_name;
    private String last_uptime;
    private String device_auto_id;
    private String device_alias;
    private String channel_id;

    public CStoreProperty(String device_auto_id, String property_name) {
        this.device_auto_id = device_auto_id;
        this.property_name = property_name;
        this.device_alias = property_name;
    }

    /**
     * Works like the two-argument form but also records the channel id, which otherwise stays
     * null.
     */
    public CStoreProperty(String device_auto_id, String property_name, String channel_id) {
        this.device_auto_id = device_auto_id;
        this.property_name = property_name;
        this.device_alias = property_name;
        this.channel_id=channel_id;
    }

    @Override
    public void setPropertyId(String propertyId) {
        property_id = propertyId;
    }

    @Override
    public String getPropertyId() {
        return property_id;
    }

    @Override
    public void setPropertyName(String propertyName) {
        property_name = propertyName;
    }

    @Override
    public String getPropertyName() {
        return property_name;
    }

    @Override
    public void setLastUpTime(String lastUpTime) {
        last_uptime = lastUpTime;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    /**
     * The device id shares its field with the constructor's device_auto_id, so this overwrites the
     * constructor value.
     */
    @Override
    public void setDeviceID(String deviceID) {
        device_auto_id = deviceID;
    }

    @Override
    public String getDeviceID() {
        return device_auto_id;
    }

    @Override
    public void setAlias(String alias) {
        device_alias = alias;
    }

    @Override
    public String getAlias() {
        return device_alias;
    }

    @Override
    public void setChannelID(String channelID) {
        channel_id = channelID;
    }

    @Override
    public String getChannelID() {
        return channel_id;
    }
}
