/*
 * Models the paged picture answer for a plan: data wraps one GuardPics page, which holds the
 * GuardPicsItem records plus the cursor of this page and of the next. Every value, ids and
 * timestamps included, is kept as a raw String, so nothing is parsed or checked here. Both nested
 * types are inner classes, not static ones, so each instance belongs to an enclosing
 * GuardPicsEntity.
 */
package com.dramerio.model.leavepost.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuardPicsEntity extends BaseEntity {

	private GuardPics data;

	public GuardPics getData() {
		return data;
	}

	public void setData(GuardPics data) {
		this.data = data;
	}

	/**
	 * Being a non-static inner class, an instance is tied to an enclosing GuardPicsEntity, so code
	 * building one by hand must write entity.new GuardPics() rather than new GuardPics().
	 */
	public class GuardPics {
		private List<GuardPicsItem> items;
		/**
		 * Both cursors are opaque strings here; this class neither compares nor validates them,
		 * and each stays null until set.
		 */
		private String current_cursor;
		private String next_cursor;
		public String getCurrent_cursor() {
			return current_cursor;
		}
		public void setCurrent_cursor(String current_cursor) {
			this.current_cursor = current_cursor;
		}
		public String getNext_cursor() {
			return next_cursor;
		}
		public void setNext_cursor(String next_cursor) {
			this.next_cursor = next_cursor;
		}
		/**
		 * Returns the stored list reference itself, not a copy, and null if items was never set.
		 */
		public List<GuardPicsItem> getItems() {
			return items;
		}
		public void setItems(List<GuardPicsItem> items) {
			this.items = items;
		}
	}

	/**
	 * One captured picture with the device, store and asset it came from and the plan it belongs
	 * to; like GuardPics it needs an enclosing GuardPicsEntity instance.
	 */
	public class GuardPicsItem {

		private String id;// 系统唯一ID
		private String b_auto_id;// 三协设备唯一id
		private String store_id;// 店铺唯一id
		private String property_id;// 资产唯一id
		private String device_auto_id;// 设备自增
		private String channel_id;// 设备所属通道
		private String pic_id;// 图片id
		private String pic_url;// 图片地址
		private String pic_upload_time;// 上传时间

		/**
		 * start_time and end_time are stored apart from pic_upload_time, and nothing here checks
		 * that start comes before end.
		 */
		private String start_time;// 开始时间
		private String end_time;// 结束时间

		private String plan_id;// 开关机计划id
		private String alias;// 设备备注名
		private String property_name;// 属性名，如：店铺
		private String property_remarks;// 属性值备注名，如：鼓楼店
		/**
		 * These three timestamps have no format rule in this class and are stored exactly as
		 * given.
		 */
		private String create_time;
		private String screenshot_time;
		private String last_update_time;

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getB_auto_id() {
			return b_auto_id;
		}

		public void setB_auto_id(String b_auto_id) {
			this.b_auto_id = b_auto_id;
		}

		public String getLast_update_time() {
			return last_update_time;
		}

		public void setLast_update_time(String last_update_time) {
			this.last_update_time = last_update_time;
		}

		public String getPlan_id() {
			return plan_id;
		}

		public void setPlan_id(String plan_id) {
			this.plan_id = plan_id;
		}

		public String getScreenshot_time() {
			return screenshot_time;
		}

		public void setScreenshot_time(String screenshot_time) {
			this.screenshot_time = screenshot_time;
		}

		public String getStore_id() {
			return store_id;
		}

		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}

		public String getProperty_id() {
			return property_id;
		}

		public void setProperty_id(String property_id) {
			this.property_id = property_id;
		}

		public String getDevice_auto_id() {
			return device_auto_id;
		}

		public void setDevice_auto_id(String device_auto_id) {
			this.device_auto_id = device_auto_id;
		}

		public String getPic_upload_time() {
			return pic_upload_time;
		}

		public void setPic_upload_time(String pic_upload_time) {
			this.pic_upload_time = pic_upload_time;
		}

		public String getChannel_id() {
			return channel_id;
		}

		public void setChannel_id(String channel_id) {
			this.channel_id = channel_id;
		}

		public String getPic_id() {
			return pic_id;
		}

		public void setPic_id(String pic_id) {
			this.pic_id = pic_id;
		}

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getProperty_name() {
			return property_name;
		}

		public void setProperty_name(String property_name) {
			this.property_name = property_name;
		}

		public String getProperty_remarks() {
			return property_remarks;
		}

		public void setProperty_remarks(String property_remarks) {
			this.property_remarks = property_remarks;
		}

		public String getAlias() {
			return alias;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
	}
}
