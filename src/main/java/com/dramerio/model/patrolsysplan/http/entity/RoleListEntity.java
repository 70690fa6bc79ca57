/*
 * Response model whose data field is a list of roles, each with a name, id and user count as
 * Strings plus a boolean check flag.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class RoleListEntity extends BaseEntity {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data {
		private String roles_name;
		private String role_id;
		/**
		 * Kept as a String, so any counting or arithmetic needs the caller to parse it.
		 */
		private String user_count;
		/**
		 * Starts false for each new Data and changes only through setCheck.
		 */
		private boolean check;

		public String getRoles_name() {
			return roles_name;
		}

		public void setRoles_name(String roles_name) {
			this.roles_name = roles_name;
		}

		public String getRole_id() {
			return role_id;
		}

		public void setRole_id(String role_id) {
			this.role_id = role_id;
		}

		public String getUser_count() {
			return user_count;
		}

		public void setUser_count(String user_count) {
			this.user_count = user_count;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}
}
