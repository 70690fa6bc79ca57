/*
 * Mutable aggregate for one event's full detail, implementing IEventDetail. Scalar fields (event,
 * reporter, store, picture, video, device, property, status, priority) are set and read as
 * strings, while related data hangs off it as a device, a handle record, a score and several
 * lists. The property, user, comment and audit lists start as empty ArrayLists and are filled
 * through the add methods; their getters return the live list, so a caller's changes show up here.
 * A few getters derive values on the way out: getEventType and getChannelID parse strings to int,
 * getEventDescription maps null to "", and two getPropertyName overloads join property names into
 * one string.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;

import java.util.ArrayList;
import java.util.List;

public class CEventDetail implements IEventDetail {

	private String event_id;
	private String user_id;
	private String lockUserId;
	private String real_name;
	private String mobile;
	private String avatar;
	private String event_type;
	private String event_type_name;
	private String event_status;
	private String event_description;
	private String create_time;
	private String store_id;
	private String store_name;
	private String store_address;
	private String shopowner;
	private String shopowner_phone;
	private String pic_id;
	private String screenshot_time;
	private String pic_url;
	private String video_url;
	private String device_auto_id;
	private String channel_id;
	private String device_property_id;
	private String device_property_name;
	private String device_property_remarks;
	/**
	 * These four lists and auditInfoList are created empty at construction and no setter replaces
	 * them, so the add methods and getters never see a null list.
	 */
	private List<IEventProperty> property_list = new ArrayList<IEventProperty>();
	private List<IEventUser> user_list = new ArrayList<IEventUser>();
	/**
	 * addEventCommentMain fills appoint_comment_list and addEventCommentOther fills
	 * other_comment_list; the two groups are kept apart.
	 */
	private List<IEventComment> appoint_comment_list = new ArrayList<IEventComment>();
	private List<IEventComment> other_comment_list = new ArrayList<IEventComment>();
	private IEventDevice iEventDevice;
	private IEventHandle iEventHandle;
	private String readMsgUser;
	private String life_status;
	private String priority;
	private EventListEntity.ScoreInfo score;

	private List<EventDetailEntity.AuditInfo> auditInfoList = new ArrayList<EventDetailEntity.AuditInfo>();
	/**
	 * Unlike the other lists, this one starts null and is replaced wholesale by
	 * setPicInfoEventDetailV31, so getPicInfoEventDetailListV31 can return null.
	 */
	private List<EventDetailEntity.PicInfoEventDetail> picInfoEventDetailsListV31;

	@Override
	public EventListEntity.ScoreInfo getScore() {
		return score;
	}

	@Override
	public void setScore(EventListEntity.ScoreInfo score) {
		this.score = score;
	}

	@Override
	public void setEventID(String eventID) {
		this.event_id = eventID;
	}

	@Override
	public String getEventID() {
		return event_id;
	}

	@Override
	public void setUesrID(String uesrID) {
		this.user_id = uesrID;
	}

	@Override
	public String getUserID() {
		return user_id;
	}

	@Override
	public String getLockUserId() {
		return lockUserId;
	}

	@Override
	public void setLockUserId(String lockUserId) {
		this.lockUserId = lockUserId;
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
	public void setMobiles(String mobiles) {
		this.mobile = mobiles;
	}

	@Override
	public String getMobiles() {
		return mobile;
	}

	@Override
	public void setAvatar(String avatar) {
		this.avatar = avatar;

	}

	@Override
	public String getAvatar() {
		return avatar;
	}

	@Override
	public void setEventType(String eventType) {
		this.event_type = eventType;
	}

	@Override
	public int getEventType() {
		// Falls back to -1 when event_type is null or not a whole number, because any parse
		// exception is swallowed: "3" gives 3, while "abc" or null gives -1.
		int type = -1;
		try {
			type = Integer.parseInt(event_type);
		} catch (Exception e) {
		}

		return type;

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
	public void setEventStatus(String typeStatus) {
		this.event_status = typeStatus;

	}

	@Override
	public String getEventStatus() {
		return event_status;
	}

	@Override
	public void setEventDescription(String description) {
		this.event_description = description;

	}

	@Override
	public String getEventDescription() {
		// Never returns null: an unset description comes back as "", so callers can use the result
		// directly.
		if (event_description == null) {
			return "";
		} else {
			return event_description;
		}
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
	public void setStoreAddress(String storeAddress) {
		this.store_address = storeAddress;
	}

	@Override
	public String getStoreAddress() {
		return store_address;
	}

	@Override
	public void setShopowner(String owner) {
		this.shopowner = owner;
	}

	@Override
	public String getShopowner() {
		return shopowner;
	}

	@Override
	public void setShopownerPhone(String ownerPhone) {
		this.shopowner_phone = ownerPhone;
	}

	@Override
	public String getShopownerPhone() {
		return shopowner_phone;
	}

	@Override
	public void setPicID(String pid) {
		this.pic_id = pid;
	}

	@Override
	public String getPicID() {
		return pic_id;
	}

	@Override
	public void setScreenshotTime(String sreenshotTime) {
		this.screenshot_time = sreenshotTime;
	}

	@Override
	public String getScreenshotTime() {
		return screenshot_time;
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
	public void setDeviceAutoID(String deviceAutoID) {
		this.device_auto_id = deviceAutoID;
	}

	@Override
	public String getDeviceAutoID() {
		return device_auto_id;
	}

	@Override
	public void setChannelID(String channelID) {
		this.channel_id = channelID;
	}

	@Override
	public int getChannelID() {
		// Unlike getEventType there is no fallback: a null or non-numeric channel_id makes
		// Integer.parseInt throw NumberFormatException to the caller, while "2" gives 2.
		return Integer.parseInt(channel_id);
	}

	@Override
	public void setDevicePropertyID(String devicePropertyID) {
		this.device_property_id = devicePropertyID;
	}

	@Override
	public String getDevicePropertyID() {
		return device_property_id;
	}

	@Override
	public void setDevicePropertyName(String devicePropertyName) {
		this.device_property_name = devicePropertyName;
	}

	@Override
	public String getDevicePropertyName() {
		return device_property_name;
	}

	@Override
	public void setDevicePropertyRemarks(String devicePropertyRemarks) {
		this.device_property_remarks = devicePropertyRemarks;
	}

	@Override
	public String getDevicePropertyRemarks() {
		return device_property_remarks;
	}

	@Override
	public void addPropertyList(IEventProperty iEventProperty) {
		property_list.add(iEventProperty);
	}

	@Override
	public List<IEventProperty> getEventPropertyList() {
		return property_list;
	}

	@Override
	public void setEventDevice(IEventDevice iEventDevice) {
		this.iEventDevice = iEventDevice;
	}

	@Override
	public IEventDevice getEventDevice() {
		return iEventDevice;
	}

	@Override
	public void setEventHandle(IEventHandle iEventHandle) {
		this.iEventHandle = iEventHandle;
	}

	@Override
	public IEventHandle getEventHandle() {
		return iEventHandle;
	}

	@Override
	public String getPropertyName(StringBuilder sb) {
		// Empties the caller's builder first, so its earlier content is lost, then appends each
		// name followed by two spaces. Names "A" and "B" give "A  B  " with the trailing spaces
		// kept, and an empty list gives "". The builder is left holding the same text.
		sb.delete(0, sb.length());
		for (IEventProperty property : property_list) {
			sb.append(property.getPropertyName());
			sb.append("  ");
		}
		return sb.toString();
	}

	@Override
	public String getPropertyName(String split) {
		// A null or empty separator becomes a single space.
		if (split == null || split.length() == 0) {
			split = " ";
		}
		StringBuilder sb = new StringBuilder();

		for (IEventProperty property : property_list) {
			// Each name is preceded by the separator, so the buffer starts with one extra copy
			// that the return line strips.
			sb.append(split);
			sb.append(property.getPropertyName());
		}
		// replaceFirst treats split as a regular expression and removes its first match: with ","
		// and names "A" and "B", the buffer ",A,B" becomes "A,B". An empty list returns "".
		return sb.toString().replaceFirst(split, "");
	}

	@Override
	public void addEventUserList(IEventUser iEventUser) {
		user_list.add(iEventUser);
	}

	@Override
	public List<IEventUser> getEventUserList() {
		return user_list;
	}

	@Override
	public void addEventCommentMain(IEventComment iEventComment) {
		appoint_comment_list.add(iEventComment);
	}

	@Override
	public List<IEventComment> getEventCommentMain() {
		return appoint_comment_list;
	}

	@Override
	public void addEventCommentOther(IEventComment iEventComment) {
		other_comment_list.add(iEventComment);
	}

	@Override
	public List<IEventComment> getEventCommentOther() {
		return other_comment_list;
	}

	@Override
	public String getReadMsgUser() {
		return readMsgUser;
	}

	@Override
	public void setReadMsgUser(String readMsgUser) {
		this.readMsgUser = readMsgUser;
	}

	@Override
	public List<EventDetailEntity.AuditInfo> getAuditInfo() {
		return auditInfoList;
	}

	@Override
	public void addAuditInfo(EventDetailEntity.AuditInfo auditInfo) {
		auditInfoList.add(auditInfo);
	}

	@Override
	public void setPicInfoEventDetailV31(List<EventDetailEntity.PicInfoEventDetail> picInfoEventDetailsListV31) {
		this.picInfoEventDetailsListV31 = picInfoEventDetailsListV31;
	}

	@Override
	public List<EventDetailEntity.PicInfoEventDetail> getPicInfoEventDetailListV31() {
		return picInfoEventDetailsListV31;
	}

	@Override
	public String getPriority() {
		return priority;
	}

	@Override
	public void setPriority(String pri) {
		priority = pri;
	}

	@Override
	public String getLife_status() {
		return life_status;
	}

	@Override
	public void setLife_status(String life_status) {
		this.life_status = life_status;
	}
}
