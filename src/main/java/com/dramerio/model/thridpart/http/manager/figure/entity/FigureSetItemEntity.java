/*
 * Serializable plan record covering store, manager, schedule, recipients, devices and coordinates.
 * Only TimeBean is static, so other classes such as FigureSingleEntity can use it without an
 * instance. The other nested classes are inner classes tied to an enclosing FigureSetItemEntity.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import java.io.Serializable;
import java.util.List;

public class FigureSetItemEntity implements Serializable {

	public String id;
	public String plan_id;
	public String store_id;
	public String store_name;
	public String plan_status;
	public List<TimeBean> execute_time;
	public String manager_name;
	public String manager_mobile;
	public String manager_id;
	public String manager_account;
	public List<Accept_usersItem> accept_users;
	public String is_del;
	public String sms_phone_notice;
	public List<DevicesItem> devices;
	public String device_id;// 设备编号
	public String device_auto_id;// 设备自增id
	public String channel_id;// 通道id
	public String alarm_time;// 时间
	public String pic;
	public List<Coordinate> coordinates;// 原位置（下发接口）坐标集合
	public String b_auto_id;

	public static class TimeBean implements Serializable {
		public String s_tm;// 开始时间
		public String e_tm;// 结束时间

		/**
		 * Joins start and end with a hyphen, so "9" and "17" give "9-17". A null part appears as
		 * "null" through string concatenation.
		 */
		public String getTime() {
			return s_tm + "-" + e_tm;
		}
	}

	public class Coordinate implements Serializable {
		public int h;
		public int w;
		public int x;
		public int y;
	}

	/**
	 * Same fields as FigureSingleEntity.Accept_usersItem, but a separate type.
	 */
	public class Accept_usersItem implements Serializable {
		public String user_id;
		public String user_name;
		public String real_name;
	}

	public class DevicesItem implements Serializable {
		public String device_auto_id;
		public String alias;
		public String channel_id;
	}
}
