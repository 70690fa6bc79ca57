/*
 * Response model for a single plan: FigureSingleData holds status, schedules, recipients and
 * devices. Both time lists reuse FigureSetItemEntity.TimeBean, so getTime formats them the same
 * way.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class FigureSingleEntity extends BaseEntity{
	
	public FigureSingleData data;
	
	public static class FigureSingleData
	{
		public String plan_id;
		public String store_name;
		public String plan_status;
		public List<FigureSetItemEntity.TimeBean> execute_time;
		public List<FigureSetItemEntity.TimeBean> temp_time;
		public List<Accept_usersItem> accept_users;
		public String sms_phone_notice;
		public List<Device> devices;
	}
	
	/**
	 * Inner class of FigureSingleEntity, so each Device needs an enclosing instance even though
	 * FigureSingleData, which lists them, is static.
	 */
	public class Device implements Serializable{
		public String plan_id;
		public String device_auto_id;
		public String alias;
		public String channel_id;
	}
	
	public class Accept_usersItem implements Serializable{
		public String user_id;
		public String user_name;
		public String real_name;
	}

}
