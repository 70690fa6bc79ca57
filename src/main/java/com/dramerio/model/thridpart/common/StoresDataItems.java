/*
 * Pairs a device ID with its alias, both set by the constructor.
 */
package com.dramerio.model.thridpart.common;

public class StoresDataItems {
	public String device_auto_id;
	public String alias;
	public StoresDataItems(String device_auto_id,String alias) {
		this.device_auto_id=device_auto_id;
		this.alias=alias;
	}
}
