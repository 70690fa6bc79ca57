/*
 * Describes one property linked to an event: a count string, a list of category details, and an id
 * and name. The id and name are marked deprecated but are still written by the two-argument
 * constructor and the setters and read by the getters. CEventDetail's getPropertyName overloads
 * join the names read from such entries.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.event.http.entity.EventDetailEntity;

import java.util.List;

/**
 * 事件关联条件
 */
public class CEventProperty implements IEventProperty {

	private String propertyCount;

	@Deprecated
	private String property_id;
	@Deprecated
	private String property_name;
	/**
	 * Null until setEventPropertyCateList runs; the getter returns the stored list itself, not a
	 * copy.
	 */
	private List<EventDetailEntity.EventPropertyCateDetail> list;

	public CEventProperty() {
	}

	public CEventProperty(String propertyID, String propertyName) {
		this.property_id = propertyID;
		this.property_name = propertyName;
	}

	@Override
	public void setPropertyID(String propertyID) {
		this.property_id = propertyID;
	}

	@Override
	public String getPropertyID() {
		return property_id;
	}

	@Override
	public void setPropertyName(String name) {
		this.property_name = name;
	}

	@Override
	public String getPropertyName() {
		return property_name;
	}

	@Override
	public String getPropertyCount() {
		return propertyCount;
	}

	@Override
	public void setPropertyCount(String count) {
		this.propertyCount = count;
	}

	@Override
	public List<EventDetailEntity.EventPropertyCateDetail> getEventPropertyCateList() {
		return list;
	}

	@Override
	public void setEventPropertyCateList(List<EventDetailEntity.EventPropertyCateDetail> cateList) {
		this.list = cateList;
	}
}
