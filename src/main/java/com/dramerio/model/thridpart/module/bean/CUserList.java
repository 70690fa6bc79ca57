/*
 * Holds the profile of one user in a role list as plain strings behind IUserList: ids, names,
 * contact details, status, role, creation time and head. Each value is kept exactly as set, with
 * no checking or conversion, and any field never set stays null. Because IUserList extends
 * Serializable, instances can be written in serialized form, for example while they sit inside a
 * CStoreUser list.
 */
package com.dramerio.model.thridpart.module.bean;

public class CUserList implements IUserList {
	private String user_id;	
	private String user_name;    
	private String real_name; 
	private String mobile;	
	private String status;	
	private String role_id;
	private String roles_name;
	private String phone;
	private String b_auto_id;
	private String email;
	private String create_time;
	private String head;
	
	public CUserList () {	}
	/**
	 * Fills only the id and the real name; user name, contact, role and the other fields stay null
	 * until their setters run.
	 */
	public CUserList (String user_id, String real_name) {
		this.user_id = user_id;
		this.real_name = real_name;
	}
	
	@Override
	public void setUserID(String userID) {
		this.user_id = userID;
	}

	@Override
	public String getUserID() {
		return user_id;
	}

	@Override
	public void setUserName(String userName) {
		this.user_name = userName;
		
	}

	@Override
	public String getUserName() {
		return user_name;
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
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getStatus() { 
		return status;
	}

	@Override
	public void setRoleID(String roleID) {
		this.role_id = roleID;
	}

	@Override
	public String getRoleID() {
		return role_id;
	}

	/**
	 * The role name is kept in the roles_name field, and getRoleName reads that same field.
	 */
	@Override
	public void setRoleName(String roleName) {
		this.roles_name = roleName;
	}

	@Override
	public String getRoleName() {
		return roles_name;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public void setBAutoID(String bAutoID) {
		this.b_auto_id = bAutoID;
	}

	@Override
	public String getBAutoID() {
		return b_auto_id;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
		
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public void setCreateTime(String createTime) {
		this.create_time = createTime;
		
	}

	@Override
	public String getCreateTime() {
		return create_time;
	}
	
	@Override
	public void setHead(String head) {
		this.head = head;
		
	}
	
	@Override
	public String getHead() {
		return head;
	}

}
