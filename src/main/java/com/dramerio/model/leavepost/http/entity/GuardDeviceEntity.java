/*
 * Response wrapper whose data field holds the Devices list returned for a plan, alongside the
 * shared BaseEntity fields.
 */
package com.dramerio.model.leavepost.http.entity;

import com.dramerio.model.leavepost.db.bean.Devices;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuardDeviceEntity extends BaseEntity {

	private List<Devices> data;

	public List<Devices> getData() {
		return data;
	}

	public void setData(List<Devices> data) {
		this.data = data;
	}

}
