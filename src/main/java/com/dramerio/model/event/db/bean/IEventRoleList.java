/*
 * Declares accessors for one role entry: the role's id and name, a user's identity and phone, a
 * check for the logged-in user, and a combined role info string.
 */
package com.dramerio.model.event.db.bean;

public interface IEventRoleList {
	public void setRoleAutoID(String roleAutoID);

	public String getRoleAutoID();

	public void setRolesName(String rolesName);

	public String getRolesName();

	public void setUserID(String userID);

	public String getUserID();

	public void setRealName(String realName);

	public String getRealName();

	public void setMobile(String mobile);

	public String getMobile();

	public boolean isLoaginUser();

	public String getRoleInfo() ;

}
