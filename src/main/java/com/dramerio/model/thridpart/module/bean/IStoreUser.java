/*
 * Declares a role with its id, name and list of IUserList members; CStoreUser implements it.
 */
package com.dramerio.model.thridpart.module.bean;

import java.util.List;

public interface IStoreUser {
	void setRoleID(String roleID);
	
	String getRoleID();
	
	void setRoleName(String roleName);
	
	String getRoleName();
	
	void addUserList(IUserList userList);
	
	List<IUserList> getUserList();
}
