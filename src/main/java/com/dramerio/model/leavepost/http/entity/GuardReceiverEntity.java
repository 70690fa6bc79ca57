package com.dramerio.model.leavepost.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Response body for the users who may receive a store's leave-post alarms.
 */
public class GuardReceiverEntity extends BaseEntity {

	private List<GuardReceiver> data;

	public List<GuardReceiver> getData() {
		return data;
	}

	public static class GuardReceiver {
		private String user_id;
		private String real_name;

		public String getUser_id() { return user_id; }
		public String getReal_name() { return real_name; }
	}
}
