package com.dramerio.model.event.db.bean;

/**
 * Contract for one picture of an event, with its id, URL and capture time.
 */
public interface IEventPicList {
	public void setID(String id);

	public String getID();

	public void setPicID(String picID);

	public String getPicID();

	public void setPicUrl(String picUrl);

	public String getPicUrl();

	public void setScreenshotTime(String st);

	public String getScreenshotTime();
}
