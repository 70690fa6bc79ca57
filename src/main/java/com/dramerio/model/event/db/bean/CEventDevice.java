/*
 * Holds the device an event is linked to: auto id, channel, device property id and alias. Each is
 * a string passed straight through an IEventDevice setter and getter. The channel id stays a
 * string here, whereas CEventDetail's getChannelID parses its own copy to an int.
 */
package com.dramerio.model.event.db.bean;

/**
 * 事件关联设备
 */
public class CEventDevice implements IEventDevice {
	private String device_auto_id;
	private String channel_id;
	private String device_property_id;
	private String device_alias;

	@Override
	public void setDeviceAutoID(String deviceAutoID) {
		this.device_auto_id = deviceAutoID;
	}

	@Override
	public String getDeviceAutoID() {
		return device_auto_id;
	}

	@Override
	public void setChannelID(String channelID) {
		this.channel_id = channelID;
	}

	@Override
	public String getChannelID() {
		return channel_id;
	}

	@Override
	public void setDevicePropertyID(String devicePropertyID) {
		this.device_property_id = devicePropertyID;
	}

	@Override
	public String getDevicePropertyID() {
		return device_property_id;
	}

	@Override
	public void setAlias(String alias) {
		this.device_alias = alias;
	}

	@Override
	public String getAlias() {
		return device_alias;
	}
}
