/*
 * Declares a Parcelable picture or capture record with its store, device, channel, user, timing,
 * cloud storage and event ids. The PIC_TYPE constants give int codes for the kinds of picture
 * source. Some getters and setters pair different types, as noted below.
 */
package com.dramerio.model.thridpart.module.bean;

import android.os.Parcelable;

public interface IShotPicture extends Parcelable {
	/**
	 * The codes start at 2 and rise by one up to 12; no constant uses 0 or 1.
	 */
	int PIC_TYPE_PATROL = 2;
	int PIC_TYPE_GUARD = 3;
	int PIC_TYPE_PC = 4;
	int PIC_TYPE_APP = 5;
	int PIC_TYPE_SHAKE = 6;
	int PIC_TYPE_LEAVEPOST = 7;
	int PIC_TYPE_PHOTO = 8;
	int PIC_TYPE_MESSAGECENTER = 9;
	int PIC_TYPE_HUMANOIDALARM = 10;
	int PIC_TYPE_EVALUATION = 11;
	int PIC_TYPE_YOUZHANGGUI = 12;

	boolean isPicture();
	void setPicture(boolean pic);

	String getPropertyID();
	void setPropertyID(String propretyID);
	
	String getUserID();
	void setUserID(String usrID);
	
	long getTime();
	void setTime(long time);
	
	String getID();
	void setID(String id);
	
	String getUrl();
	void setUrl(String url);

	/**
	 * getChannel returns an int, while setChannel takes a String.
	 */
	int getChannel();
	void setChannel(String channel);
	String getChannelName();
	void setChannelName(String channelName);
	String getPlayTime();
	void setPlayTime(String playTime);
	void setAlias(String alias);
	String getAlias();
	
	String getPlanID();
	void setPlanID(String planID);

	int getRate();
	void setRate(int rate);

	String getCloudType();
	void setCloudType(String cloudType);

	String getCapacity();
	void setCapacity(String capacity);

	int getStatus();
	void setStatus(int status);
	
	void setDeviceAutoID (String id);
	String getDeviceAutoID();
	
	void setStoreID (String id);
	String getStoreID();
	
	void setStoreName (String name);
	String getStoreName();
	
	void setPicID(String picID);
	String getPicID();
	
	void setPicPath(String path);
	String getPicPath();
	
	void setPicType (String type);
	String getPicType();

    void setPicUploadTime (String time);
    String getPicUploadTime();

    String getType();
    void setType(String type);

    String getDelId();
    void setDelId(String delId);

	/**
	 * getTimeYMD has no setter of its own; setTime(String, String) takes a value together with a
	 * type string, next to the setTime(long) overload above.
	 */
	String getTimeYMD();
	void setTime(String result, String type);

	String getLastUpdateTime();

	void setLastUpdateTime(String lastUpdateTime);

	void setCreateTime(String create_time);

	String getCreateTime();

	String getTradeId();

	void setTradeId(String tradeId);

    String getEvent_id();

    void setEvent_id(String event_id);

    /**
     * getStartTime and getEndTime have no setters in this interface.
     */
    String getStartTime();

    String getEndTime();

	String getHumanoidAlarmId();

	void setHumanoidAlarmId(String humanoidAlarmId);

    void setVisitTime(String visitTime);

    String getVisitTime();

    String getScreenshotTime();

    void setScreenshotTime(String screenshotTime);
}
