/*
 * Reply to the attendance SSO request; data.url holds the returned address.
 */
package com.dramerio.model.thridpart.http.manager.ulucuattendance.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AttendanceGetSsoEntity extends BaseEntity {

	public Data data;

	public static class Data{
		public String url;
	}

}
