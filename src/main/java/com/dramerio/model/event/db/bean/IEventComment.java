/*
 * Declares accessors for one event comment: its author's identity and contact details, the text
 * and time, an attached picture id and URL, and who read or handled the event and when.
 */
package com.dramerio.model.event.db.bean;

public interface IEventComment {

	public void setUserID(String id);

	public String getUserID();

	public void setRealName(String name);

	public String getRealName();

	public void setContent(String content);

	public String getContent();

	public void setCommentTime(String time);

	public String getCommentTime();

	public void setMobiles(String mobile);

	public String getMobiles();

	public void setAvatar(String avatar);

	public String getAvatar();

	public void setPic_Id(String id);

	public String getPic_Id();

	public void setPic_URL(String url);

	public String getPic_URL();

	public void setReadEventUser(String euser);

	public String getReadEventUser();

	public String getReadEventLocalTime();

	public void setReadEventLocalTime(String  eventlocaltime);

	/**
	 * Read and handle times come as long UTC values alongside a string local read time, so both
	 * forms are available; the interface does not define how they relate.
	 */
	public long getReadEventUTCTime() ;

	public void setReadEventUTCTime(long utctime);

	public void setHandleEventUTCTime(long time);
	
	public long getHandleEventUTCTime();

	public void setEventReadUser(String user);

	public String getEventReadUser();

	public void setEventHandleUser(String user);

	public String getEventHandleUser();
	

}
