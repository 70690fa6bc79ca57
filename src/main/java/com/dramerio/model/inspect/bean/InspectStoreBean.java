/*
 * Serializable store record that holds its devices along with choice and error flags.
 */
package com.dramerio.model.inspect.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectStoreBean implements Serializable {
	public String store_id;
	public String store_name;
	public ArrayList<InspectDeviceBean> devices = new ArrayList<InspectDeviceBean>();
	public boolean ischoose;
	public boolean hasError;

	@Override
	public String toString() {
		// Appends the whole devices list, whose elements print through InspectDeviceBean.toString
		// as channel and device ids.
		return "InspectStoreBean{" +
				"store_id='" + store_id + '\'' +
				", store_name='" + store_name + '\'' +
				", ischoose=" + ischoose +
				", devices=" + devices +
				'}';
	}
}
