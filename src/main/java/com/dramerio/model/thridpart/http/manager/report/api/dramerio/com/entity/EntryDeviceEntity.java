/*
 * Gson target listing stores with their devices. Data.stores gives each store's int id, its name
 * and its devices, and each device has device_auto_id, alias and upload_time as strings.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EntryDeviceEntity extends BaseEntity {

	public Data data;

	public class Data {
		public List<Store> stores;
	}

	public class Store {
		public int store_id;
		public String store_name;
		public List<Device> devices;
	}

	public class Device {
		public String device_auto_id;
		public String alias;
		public String upload_time;
	}

}
