/*
 * Groups handler counts by role. data lists GroupUser entries, each with a role id, role name and
 * users, and each user carries three counts as strings.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaitHandlEventCountEntity extends BaseEntity implements Serializable{

	public boolean isSuccess;
	public List<GroupUser> data = new ArrayList<GroupUser>();
	
	/**
	 * users starts as an empty list, as does data.
	 */
	public class GroupUser implements Serializable{
		public String role_auto_id;
		public String roles_name;
		public List<WaitHandleUserInfo> users = new ArrayList<WaitHandleUserInfo>();
	}
	
	public class WaitHandleUserInfo implements Serializable{
		public String user_id;
		public String user_name;
        /**
         * 待处理数量
         */
		public String waitHandle;
		/**
		 * 已处理数量
		 */
		public String hadHandle;
		/**
		 * 审核数量
		 */
		public String auditHandle;
	}

}
