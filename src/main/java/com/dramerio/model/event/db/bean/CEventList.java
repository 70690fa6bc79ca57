/*
 * Mutable row for one entry in an event list, implementing IEventList. Identity, store, type,
 * status, flag, time, media and property fields are kept as strings and returned as stored, with
 * no parsing. It also carries paging cursors, a timed-out flag, a read count, a handler record,
 * user and picture lists, a score, an alias and reward data. List and object fields are held by
 * reference and stay null until set, unlike CEventDetail, whose lists start empty. Property ids
 * and names arrive here as single strings rather than as a list of property objects.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;

import java.util.List;

/**
 * 事件列表
 */
public class CEventList implements IEventList {

	private String event_id;
	private String user_id;
	private String store_id;
	private String store_name;
	private String event_type;
	private String event_type_name;
	private String event_status;
	/**
	 * setLiftStatus and getLifeStatus share this one field despite their different spellings, so a
	 * value written by one is read back by the other.
	 */
	private String liftStatus;
	private String event_flag;
	private String create_time;
	private String pic_id;
	private String pic_url;
	private String video_url;
	private String property_ids;
	private String property_names;
	/**
	 * next_cursor and current_cursor are strings set separately; nothing here derives one from the
	 * other.
	 */
	private String next_cursor;
	private String current_cursor;
	private EventDetailEntity.EventHandle handle;
	/**
	 * Stays false until setTimeOutEvent(true) is called; getTimeOutEvent reads it back.
	 */
	private boolean isTimeOutEvent;
	/**
	 * userList, eventPicInfoList, handle and scoreInfo store the reference they are given and are
	 * null until their setters run.
	 */
	private List<EventDetailEntity.EventUserInfo> userList;
	/**
	 * Accessed through setReadStatusCount and getReadStatusCount; it is an int starting at 0, not
	 * a string like most fields.
	 */
	private int readStatus;
	private EventListEntity.ScoreInfo scoreInfo;
	private List<EventListEntity.EventPicInfo> eventPicInfoList;
	// 悬赏数据
	private boolean is_rp;
	/**
	 * is_rp and rp_id are exposed as setRewardState/getRewardState and setRewardId/getRewardId;
	 * is_rp starts false and rp_id starts null.
	 */
	private String rp_id;
	private String alias;

	@Override
	public void setEventID(String eventID) {
		this.event_id = eventID;
	}

	@Override
	public String getEventID() {
		return event_id;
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
	public void setStoreID(String storeID) {
		this.store_id = storeID;
	}

	@Override
	public String getStoreID() {
		return store_id;
	}

	@Override
	public void setStoreName(String storeName) {
		this.store_name = storeName;
	}

	@Override
	public String getStoreName() {
		return store_name;
	}

	@Override
	public void setEventType(String eventType) {
		this.event_type = eventType;
	}

	@Override
	public String getEventType() {
		return event_type;
	}

	@Override
	public void setEventTypeName(String typeName) {
		this.event_type_name = typeName;

	}

	@Override
	public String getEventTypeName() {
		return event_type_name;
	}

	@Override
	public void setEventStatus(String status) {
		this.event_status = status;
	}

	@Override
	public String getEventStatus() {

		return event_status;
	}

	@Override
	public void setLiftStatus(String lift_status) {
		this.liftStatus = lift_status;
	}

	@Override
	public String getLifeStatus() {
		return liftStatus;
	}

	@Override
	public void setEventFlag(String flag) {
		this.event_flag = flag;
	}

	@Override
	public String getEventFlag() {
		return event_flag;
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
	public void setPicID(String picID) {
		this.pic_id = picID;
	}

	@Override
	public String getPicID() {
		return pic_id;
	}

	@Override
	public void setPicUrl(String picUrl) {
		this.pic_url = picUrl;
	}

	@Override
	public String getPicUrl() {
		return pic_url;
	}

	@Override
	public void setVideoUrl(String videoUrl) {
		this.video_url = videoUrl;
	}

	@Override
	public String getVideoUrl() {
		return video_url;
	}

	@Override
	public void setPropertyIDS(String pids) {
		this.property_ids = pids;
	}

	@Override
	public String getPropertyIDS() {
		return property_ids;
	}

	@Override
	public void setPropertyNames(String names) {
		this.property_names = names;
	}

	@Override
	public String getPropertyNames() {
		return property_names;
	}

	@Override
	public List<EventDetailEntity.EventUserInfo> getUserList() {
		return this.userList;
	}

	@Override
	public void setUserList(List<EventDetailEntity.EventUserInfo> list) {
		this.userList = list;
	}

	@Override
	public int getReadStatusCount() {
		return this.readStatus;
	}

	@Override
	public void setReadStatusCount(int status) {
		this.readStatus = status;
	}

	@Override
	public void setNextCursor(String cursor) {
		this.next_cursor = cursor;
	}

	@Override
	public String getNextCursor() {
		return this.next_cursor;
	}

	@Override
	public void setCurrentCursor(String cursor) {
		this.current_cursor = cursor;
	}

	@Override
	public String getCurrentCursor() {
		return this.current_cursor;
	}

	@Override
	public void setTimeOutEvent(boolean flag) {
		this.isTimeOutEvent = flag;
	}

	@Override
	public boolean getTimeOutEvent() {
		return this.isTimeOutEvent;
	}

	@Override
	public void setEventHandle(EventDetailEntity.EventHandle eventHandle) {
		this.handle = eventHandle;
	}

	@Override
	public EventDetailEntity.EventHandle getEventHandle() {
		return this.handle;
	}

	@Override
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public String getAlias() {
		return this.alias;
	}

	@Override
	public void setScore(EventListEntity.ScoreInfo score) {
		this.scoreInfo = score;
	}

	@Override
	public EventListEntity.ScoreInfo getScore() {
		return this.scoreInfo;
	}

	@Override
	public void setPicInfoList(List<EventListEntity.EventPicInfo> list) {
		this.eventPicInfoList = list;
	}

	@Override
	public List<EventListEntity.EventPicInfo> getPicInfoList() {
		return this.eventPicInfoList;
	}

	@Override
	public void setRewardState(boolean isRp) {
		this.is_rp = isRp;
	}

	@Override
	public boolean getRewardState() {
		return this.is_rp;
	}

	@Override
	public void setRewardId(String rpId) {
		this.rp_id = rpId;
	}

	@Override
	public String getRewardId() {
		return this.rp_id;
	}
}
