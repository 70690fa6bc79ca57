/*
 * Declares the account record of a signed-in user: identity, login token and password, profile
 * fields, linked UserEntity.LinkItem entries and a flag that marks a weak password, all as paired
 * getters and setters.
 */
package com.dramerio.model.thridpart.module.bean;

import com.dramerio.model.user.http.bean.UserEntity;

import java.util.List;

public interface IBaseUser {
	void setUser_id(String userId);
	String getUser_id();
	void setToken(String token);
	String getToken();
	void setUserName(String userName);
	String getUserName();
	void setPassWord(String passWord);
	String getPassWord();
	void setAvatar(String avatar);
	String getAvatar();
	void setState(String state);
	String getState();
	void setBusiness(String business);
	String getBusiness();
	void setGuider_id(String guider_id);
	String getGuider_id();
	void setIs_plus(int is_plus);
	int getIs_plus();
	void setLink(List<UserEntity.LinkItem> link);
	List<UserEntity.LinkItem> getLink();
	boolean isWeakPSW();
	void setWeakPSW(boolean isWeakPSW);
}
