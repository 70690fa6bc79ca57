/*
 * Declares accessors for how an event was handled: the handling time and role, the handling user's
 * identity and contact details, and conclusion and result text.
 */
package com.dramerio.model.event.db.bean;

public interface IEventHandle {

	public void setHandleTime(String ht);

	public String getHandleTime();

	public void setRoleAutoID(String rid);

	public String getRoleAutoID();

	public void setRolesName(String rolesname);

	public String getRolesName();

	public void setUserID(String userId);

	public String getUserID();

	public void setRealName(String realName);

	public String getRealName();

	public void setMobile(String mobile);

	public String getMobile();

	public void setAvatar(String avatar);

	public String getAvatar();

	public String getHandleConclusion();

	public void setHandleConclusion(String handleConclusion);

	public void setHandleResult(String handleResult);

	public String getHandleResult();
	
	/**
	 * This getter has no matching setter in the interface, so its value has to come from state set
	 * through the other methods.
	 */
	public String getHandleUserInfo();

}
