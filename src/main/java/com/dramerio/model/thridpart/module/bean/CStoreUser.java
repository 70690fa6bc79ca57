/*
 * Groups the users that share one role, keeping the role id and name together with a growing list
 * of IUserList entries.
 */
package com.dramerio.model.thridpart.module.bean;

import java.util.ArrayList;
import java.util.List;

public class CStoreUser implements IStoreUser {
	private String role_id;
	private String role_name;
	private List<IUserList> user_list;
	
	/**
	 * The list is created here, so addUserList never works on a null list.
	 */
	public CStoreUser () {
		user_list = new ArrayList<IUserList>();
	}
	
	@Override
	public void setRoleID(String role_id) {
		this.role_id = role_id;
	}

	@Override
	public String getRoleID() {
		return role_id;
	}

	@Override
	public void setRoleName(String role_name) {
		this.role_name = role_name;
	}

	@Override
	public String getRoleName() {
		return role_name;
	}

	@Override
	public void addUserList(IUserList user_list) {
		this.user_list.add(user_list);		
	}

	/**
	 * Returns the live list, so changes the caller makes to it show up in this object.
	 */
	@Override
	public List<IUserList> getUserList() {
		return user_list;
	}

}
