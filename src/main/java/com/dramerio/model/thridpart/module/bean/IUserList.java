/*
 * Declares one user entry in a role's user list, with ids, names, contact details, status, role,
 * creation time and head as strings; CUserList implements it.
 */
package com.dramerio.model.thridpart.module.bean;

import java.io.Serializable;

/**
 * Extends Serializable, so the fields of each implementation must themselves be serializable for
 * an instance to be written.
 */
public interface IUserList extends Serializable {
	void setUserID(String userID);
	String getUserID();
	void setUserName(String userName);
	String getUserName();
	void setRealName(String realName);
	String getRealName();
	void setMobile(String mobile);
	String getMobile();
	void setStatus(String status);
	String getStatus();
	void setRoleID(String roleID);
	String getRoleID();
	void setRoleName(String roleName);
	String getRoleName();
	void setPhone(String phone);
	String getPhone();
	void setBAutoID(String bAutoID);
	String getBAutoID();
	void setEmail(String mail);
	String getEmail();
	void setCreateTime(String createTime);
	String getCreateTime();
	void setHead(String head);
	String getHead();
}
