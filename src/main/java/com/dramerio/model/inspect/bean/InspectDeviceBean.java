/*
 * Serializable device record that holds identity fields, its preset entries and a list of times,
 * with a string flag that decides preset support.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectDeviceBean implements Serializable {
	public String store_id;
	public String device_auto_id;
	public String device_type;
	public String device_alias;
	public String channel_id;
	public String has_yuzhiweis;
	public ArrayList<InspectYzwBean> yzwList = new ArrayList<InspectYzwBean>();
	public ArrayList<String> times = new ArrayList<String>();


	/**
	 * Only the exact string "1" counts as supported; null or any other value gives false.
	 */
	public boolean isSupportYzw(){
		return "1".equals(has_yuzhiweis);
	}
	/**
	 * Sets the flag to "1" so isSupportYzw returns true; nothing here clears it again.
	 */
	public void setSupportYzw(){
		has_yuzhiweis = "1";
	}

	@Override
	public String toString() {
		// Prints only channel_id and device_auto_id.
		return "InspectDeviceBean{" +
				"channel_id='" + channel_id + '\'' +
				", device_auto_id='" + device_auto_id + '\'' +
				'}';
	}
}
