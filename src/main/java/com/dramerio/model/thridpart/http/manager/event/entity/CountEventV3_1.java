/*
 * Event count summary: data holds eight counters, each a string, and isSuccess sits beside the
 * BaseEntity fields. Only EventCountInfo implements Serializable; the outer entity does not.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class CountEventV3_1 extends BaseEntity {
	public EventCountInfo data;
	public boolean isSuccess;
	
	public class EventCountInfo implements Serializable{
		/**
		 * 待处理
		 */
		public String waitHandleCount;
		/**
		 * 已处理
		 */
		public String handleCount;
		/**
		 * 待审核
		 */
		public String auditCount;
		/**
		 * 已删除
		 */
		public String delCount;
		/**
		 * 安全事件
		 */
		public String eventsCount;
		/**
		 * 半安全事件
		 */
		public String propertyCount;
		/**
		 * 超时总数
		 */
		public String exceed;
		/**
		 * 预超总数
		 */
		public String overdue;
	}
}
