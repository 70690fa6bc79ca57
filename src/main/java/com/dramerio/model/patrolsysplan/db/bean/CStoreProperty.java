/*
 * Describes a store property backed by a device, holding its device id, alias, optional channel
 * and property metadata as strings behind the IStoreProperty accessors. Both constructors seed the
 * property name from the alias. The property id and last update time stay null until they are set.
 */
package com.dramerio.model.patrolsysplan.db.bean;

import com.dramerio.model.thridpart.module.bean.IStoreProperty;

public class CStoreProperty implements IStoreProperty {

    private String property_id;
    private String property_name;
    private String last_uptime;
    private String device_auto_id;
    private String device_alias;
    private String channel_id;

    /**
     * Leaves channel_id null; property_name and device_alias both start with the same alias value.
     */
    public CStoreProperty(String device_auto_id, String device_alias) {
        this.device_auto_id = device_auto_id;
        this.property_name = device_alias;
        this.device_alias = device_alias;
    }

    /**
     * Same as the two-argument form, and also stores the channel id.
     */
    public CStoreProperty(String device_auto_id, String device_alias, String channel_id) {
        this.device_auto_id = device_auto_id;
        this.property_name = device_alias;
        this.device_alias = device_alias;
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

    /**
     * Changes only property_name and leaves the alias set at construction as it was. After
     * setPropertyName("Gate"), getAlias and getPropertyName can therefore return different values.
     */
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
    public void setDeviceID(String device_auto_id) {
        this.device_auto_id = device_auto_id;
    }

    @Override
    public String getDeviceID() {
        return device_auto_id;
    }

    /**
     * Updates only device_alias and leaves property_name unchanged.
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
