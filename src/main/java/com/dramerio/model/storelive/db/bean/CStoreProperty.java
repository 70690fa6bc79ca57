/*
 * Carries one device entry of a store as an IStoreProperty, and each getter returns exactly what
 * its constructor or setter last stored. Both constructors copy the name into the alias, so
 * getAlias matches getPropertyName until setAlias changes it. property_id and last_uptime start
 * null, and channel_id stays null under the two-argument constructor.
 */
package com.dramerio.model.storelive.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreProperty;

public class CStoreProperty implements IStoreProperty {

    private String property_id;
    private String property_name;
    /**
     * Read by getDeviceID and written by setDeviceID. That setter's parameter is named
     * property_id, but it never touches the property_id field.
     */
    private String device_auto_id;
    private String device_alias;
    private String last_uptime;
    private String channel_id;

    /**
     * Use this constructor when there is no channel; getChannelID returns null until setChannelID
     * is called.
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

    @Override
    public void setDeviceID(String property_id) {
        this.device_auto_id = property_id;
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
    public void setChannelID(String channel_id) {
        this.channel_id = channel_id;
    }

    @Override
    public String getChannelID() {
        return channel_id;
    }
}
