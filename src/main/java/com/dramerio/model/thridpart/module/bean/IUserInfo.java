/*
 * Declares a user's profile and account record, with ids, names, contacts, avatar, role, status,
 * creation time, user type and several string flags, all through getters and setters.
 */
package com.dramerio.model.thridpart.module.bean;

public interface IUserInfo {
	/**
	 * setUserID and getUserId differ in case.
	 */
	void setUserID(String userID);
	String getUserId();
	void setUserName(String userName);
	String getUserName();
	void setAccount(String account);
	String getAccount();
	void setRealName(String realName);
	String getRealName();
	void setMobile(String mobile);
	String getMobile();
	void setAvatar(String avatar);
	String getAvatar();
	void setRoleID(String roleID);
	String getRoleID();
	void setRoleName(String roleName);
	String getRoleName();
	String getEmail();
	void setEmail(String email);
	void setStatus(String status);
	String getStatus();
	void setCreateTime(String createtime);
	String getCreateTime();
	void setUserTypeId(String userTypeId);
	String getUserTypeId();
	void setBAutoId(String auto_id);
	String getBAutoId();
    /**
     * The change-password and system flags are Strings here, not booleans.
     */
    void setIs_change_pwd(String is_change_pwd);
    String getIs_change_pwd();
    void setIs_system(String is_system);
    String getIs_system();
}
