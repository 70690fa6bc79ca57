/*
 * Declares the property entry of a store device, with ids, name, alias, channel and last update
 * time; CStoreProperty implements it.
 */
package com.dramerio.model.thridpart.module.bean;

public interface IStoreProperty {
	void setPropertyId(String id);
	String getPropertyId();
	void setPropertyName(String name);
	String getPropertyName();
	void setLastUpTime(String time);
	String getLastUpTime();
	void setDeviceID(String deviceId);
	String getDeviceID();
	void setAlias(String alias);
	String getAlias();
	void setChannelID(String channelID);
	String getChannelID();
}
