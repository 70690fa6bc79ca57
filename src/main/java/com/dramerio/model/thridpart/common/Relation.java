/*
 * Serializable set of string fields holding device and channel IDs, an alias, an alarm time and a
 * store ID.
 */
package com.dramerio.model.thridpart.common;

import java.io.Serializable;

public class Relation implements Serializable {
	public String id;
	public String device_auto_id;//设备id
	public String channel_id;//通道
	public String alias;
	public String alarm_time;
	public String store_id;
}
