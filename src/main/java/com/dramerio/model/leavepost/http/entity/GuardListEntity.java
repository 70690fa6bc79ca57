/*
 * Holds a parsed leave-post plan list: data is a list of GuardList plans, each with its store,
 * status and time fields as strings, its execute cycle as an array of string arrays, and one
 * GuardPic describing a single picture. No code here assigns any field, so every getter returns
 * null until the fields are filled from outside.
 */
package com.dramerio.model.leavepost.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Response body for the leave-post plan list: one entry per plan with its latest picture.
 */
public class GuardListEntity extends BaseEntity {

	private List<GuardList> data;

	public List<GuardList> getData() {
		return data;
	}

	public static class GuardList {
		private String plan_id;
		private String user_id;
		private String store_id;
		private String store_name;
		private String plan_status;
		private String screenshot_time;
		private String count;
		private String create_time;
		/**
		 * Each inner array is one period, in the order the existing note shows; the getter hands
		 * out the array itself, so changes made through it reach this object.
		 */
		private String[][] execute_cycle;// [["开始","结束"],...]
		private GuardPic pic;

		public String getPlan_id() { return plan_id; }
		public String getUser_id() { return user_id; }
		public String getStore_id() { return store_id; }
		public String getStore_name() { return store_name; }
		public String getPlan_status() { return plan_status; }
		public String getScreenshot_time() { return screenshot_time; }
		public String getCount() { return count; }
		public String getCreate_time() { return create_time; }
		public String[][] getExecute_cycle() { return execute_cycle; }
		public GuardPic getPic() { return pic; }
	}

	public static class GuardPic {
		private String id;
		private String plan_id;
		private String pic_id;
		private String pic_url;
		private String create_time;
		private String pic_upload_time;
		private String screenshot_time;

		public String getId() { return id; }
		public String getPlan_id() { return plan_id; }
		public String getPic_id() { return pic_id; }
		public String getPic_url() { return pic_url; }
		public String getCreate_time() { return create_time; }
		public String getPic_upload_time() { return pic_upload_time; }
		public String getScreenshot_time() { return screenshot_time; }
	}
}
