/*
 * Records who handled an event and how: the handler's id, name, phone, role id, role name and
 * avatar, plus the handling time, result and conclusion. All are strings, set and read back
 * unchanged. getHandleUserInfo is the one derived value, combining role, name and phone into a
 * single display line.
 */
package com.dramerio.model.event.db.bean;

/**
 * 事件处理
 */
public class CEventHandle implements IEventHandle {
	private String user_id;
	private String real_name;
	private String mobile;
	private String role_auto_id;
	private String roles_name;
	private String handle_time;
	private String handle_result;
	private String handle_conclusion;
	private String avatar_url;

	@Override
	public void setUserID(String userID) {
		this.user_id = userID;
	}

	@Override
	public String getUserID() {
		return user_id;
	}

	@Override
	public void setRealName(String realName) {
		this.real_name = realName;
	}

	@Override
	public String getRealName() {
		return real_name;
	}

	@Override
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String getMobile() {
		return mobile;
	}

	@Override
	public void setRoleAutoID(String roleAutoID) {
		this.role_auto_id = roleAutoID;
	}

	@Override
	public String getRoleAutoID() {
		return role_auto_id;
	}

	@Override
	public void setRolesName(String rolesName) {
		this.roles_name = rolesName;
	}

	@Override
	public String getRolesName() {
		return roles_name;
	}

	@Override
	public void setHandleTime(String handleTime) {
		this.handle_time = handleTime;
	}

	@Override
	public String getHandleTime() {
		return handle_time;
	}

	@Override
	public void setHandleResult(String handleResult) {
		this.handle_result = handleResult;
	}

	@Override
	public String getHandleResult() {
		return handle_result;
	}

	@Override
	public void setHandleConclusion(String conclusion) {
		this.handle_conclusion = conclusion;
	}

	@Override
	public String getHandleConclusion() {
		return handle_conclusion;
	}

	@Override
	public String getHandleUserInfo() {
		// Joins roles_name, real_name and mobile with two spaces between each, so role "R", name
		// "N" and phone "M" give "R  N  M". An unset field is concatenated as the text "null"
		// rather than skipped.
		return roles_name + "  " + real_name + "  "
				+ mobile;
	}

	@Override
	public void setAvatar(String avatar) {
		this.avatar_url = avatar;
	}

	@Override
	public String getAvatar() {
		return avatar_url;
	}
}
