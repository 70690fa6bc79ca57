/*
 * Declares string accessors for an event's device: channel id, device auto id, alias and property
 * id.
 */
package com.dramerio.model.event.db.bean;

public interface IEventDevice {

	public void setChannelID(String id);

	public String getChannelID();

	public void setDeviceAutoID(String id);

	public String getDeviceAutoID();

	public void setAlias(String alias);

	public String getAlias();

	public void setDevicePropertyID(String id);

	public String getDevicePropertyID();

}
