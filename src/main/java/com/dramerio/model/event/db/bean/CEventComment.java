/*
 * Mutable holder for one event comment, implementing IEventComment; each setter stores its
 * argument unchanged in one private field and the matching getter returns it, with no validation
 * or conversion. Besides the comment itself (author id, name, phone, text, time, avatar) it
 * records who handled and who read the event, the two related times as longs, and a picture id and
 * URL. The read time is also kept as a local-time string. CEventDetail collects IEventComment
 * values like this in two separate lists.
 */
package com.dramerio.model.event.db.bean;

public class CEventComment implements IEventComment {

	private String user_id;
	private String real_name;
	private String mobile;
	private String content;
	private String comment_time;
	private String avatar_url;
	/**
	 * eventReadUser and readEventUser are separate fields with separate accessor pairs, so setting
	 * one leaves the other unchanged.
	 */
	private String eventHandleUser;
	private String eventReadUser;
	/**
	 * Both UTC times are plain longs and read as 0 until their setters run.
	 */
	private long handleEventUTC;
	private long readEventUTC;
	private String picId;
	private String picUrl;
	private String readEventUser;
	private String readEventLocalTime;

	@Override
	public void setUserID(String user_id) {
		this.user_id = user_id;
	}

	@Override
	public String getUserID() {
		return user_id;
	}

	@Override
	public void setRealName(String real_name) {
		this.real_name = real_name;
	}

	@Override
	public String getRealName() {
		return real_name;
	}

	@Override
	public void setMobiles(String mobiles) {
		this.mobile = mobiles;
	}

	@Override
	public String getMobiles() {
		return mobile;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setCommentTime(String comment_time) {
		this.comment_time = comment_time;
	}

	@Override
	public String getCommentTime() {
		return comment_time;
	}

	@Override
	public void setAvatar(String avatar) {
		this.avatar_url = avatar;
	}

	@Override
	public String getAvatar() {
		return avatar_url;
	}

	@Override
	public String getEventHandleUser() {
		return eventHandleUser;
	}

	@Override
	public String getEventReadUser() {
		return eventReadUser;
	}

	@Override
	public void setEventHandleUser(String realName) {
		eventHandleUser = realName;
	}

	@Override
	public void setEventReadUser(String realName) {
		eventReadUser = realName;
	}

	@Override
	public void setReadEventUTCTime(long time) {
		this.readEventUTC = time;
	}

	@Override
	public long getReadEventUTCTime() {
		return readEventUTC;
	}

	@Override
	public void setHandleEventUTCTime(long time) {
		this.handleEventUTC = time;

	}

	@Override
	public long getHandleEventUTCTime() {
		return handleEventUTC;
	}

	@Override
	public void setPic_Id(String picID) {
		picId = picID;
	}

	@Override
	public String getPic_Id() {
		return picId;
	}

	@Override
	public void setPic_URL(String picUrl) {
		this.picUrl = picUrl;
	}

	@Override
	public String getPic_URL() {
		return picUrl;
	}

	@Override
	public void setReadEventUser(String readUserName) {
		readEventUser = readUserName;

	}

	@Override
	public String getReadEventUser() {
		return readEventUser;
	}

	@Override
	public String getReadEventLocalTime() {
		return this.readEventLocalTime;
	}

	@Override
	public void setReadEventLocalTime(String time) {
		readEventLocalTime = time;

	}
}
