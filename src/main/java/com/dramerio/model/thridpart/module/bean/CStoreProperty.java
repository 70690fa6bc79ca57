/*
 * Stores one property entry of a store device, with its device id, property id and name, alias,
 * channel and last update time, behind the IStoreProperty getters and setters. Both constructors
 * copy the property name into the alias, so the alias starts equal to the name until setAlias
 * replaces it.
 */
package com.dramerio.model.thridpart.module.bean;

public class CStoreProperty implements IStoreProperty {

	private String device_auto_id;
	private String property_id;
	private String last_uptime;
	private String property_name;
	private String channel_id;
	private String device_alias;
	
	public CStoreProperty (String deviceID, String propertyName) {
		this.device_auto_id = deviceID;
		this.property_name = propertyName;
		this.device_alias = propertyName;
	}
	/**
	 * Same as the two-argument form, but also sets the channel; with the shorter constructor the
	 * channel stays null until setChannelID is called.
	 */
	public CStoreProperty (String deviceID, String propertyName, String channelID) {
		this.device_auto_id = deviceID;
		this.property_name = propertyName;
		this.device_alias = propertyName;
		this.channel_id = channelID;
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
	 * Changing the name later does not update the alias, which keeps the value copied at
	 * construction.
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
	public void setDeviceID(String deviceID) {
		this.device_auto_id = deviceID;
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
	public void setChannelID(String channelID) {
		this.channel_id = channelID;
	}

	@Override
	public String getChannelID() {
		return channel_id;
	}
	
}
