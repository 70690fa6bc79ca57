/*
 * Holds a list of EventDetailUserInfo records plus an isSuccess flag; data starts empty rather
 * than null on construction.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventDetailUserInfoEntity extends BaseEntity implements Serializable{

	public boolean isSuccess;
	public List<EventDetailUserInfo> data= new ArrayList<EventDetailUserInfo>() ;

}
