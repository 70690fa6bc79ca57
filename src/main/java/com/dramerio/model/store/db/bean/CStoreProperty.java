/*
 * Holds one store property as six plain string fields with direct setters and getters and no
 * checks, so any unset value comes back as null. It implements the third-party IStoreProperty
 * interface, the element type that CStoreList collects through addPropertyList.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreProperty;

public class CStoreProperty implements IStoreProperty {
    private String property_id;
    private String property_name;
    private String last_uptime;
    /**
     * The device ID accessors read and write this field, so the value passed to setDeviceID is the
     * value getDeviceID returns.
     */
    private String device_auto_id;
    private String device_alias;
    private String channel_id;

    @Override
    public void setPropertyId(String id) {
        this.property_id = id;
    }

    @Override
    public String getPropertyId() {
        return property_id;
    }

    @Override
    public void setPropertyName(String name) {
        this.property_name = name;
    }

    @Override
    public String getPropertyName() {
        return property_name;
    }

    @Override
    public void setLastUpTime(String time) {
        this.last_uptime = time;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    @Override
    public void setDeviceID(String id) {
        this.device_auto_id = id;
    }

    @Override
    public String getDeviceID() {
        return device_auto_id;
    }

    @Override
    public void setAlias(String alias) {
        this.device_alias = alias;
    }

    @Override
    public String getAlias() {
        return device_alias;
    }

    @Override
    public void setChannelID(String id) {
        this.channel_id = id;
    }

    @Override
    public String getChannelID() {
        return channel_id;
    }
}
