/*
 * Serializable user record of three strings, listed by EventDetailUserInfoEntity.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import java.io.Serializable;

public class EventDetailUserInfo implements Serializable{
	public String user_id;
	public String user_name;
	public String real_name;
}
