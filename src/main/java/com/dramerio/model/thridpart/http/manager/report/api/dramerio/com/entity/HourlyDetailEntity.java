/*
 * Gson target whose data is a list of stores. Each store carries its id, its name and a list of
 * HourItem counts.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class HourlyDetailEntity extends BaseEntity {
	public List<Data> data;

	public class Data{
		public int store_id;
		public String store_name;
		public  List<HourItem> list;
	}
}
