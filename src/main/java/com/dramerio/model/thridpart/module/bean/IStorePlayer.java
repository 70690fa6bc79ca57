/*
 * Declares the player settings that CStorePlayer implements: store and device ids, realtime or
 * playback time, channel, virtual flag, type, online state and store name. It extends Parcelable,
 * so implementations can cross Android component boundaries.
 */
package com.dramerio.model.thridpart.module.bean;

import android.os.Parcelable;

public interface IStorePlayer extends Parcelable {
	String key = "IStorePlayer";
	String MORE_PHONE_KEY = "morephone";
	/**
	 * TYPE_1 is the starting type in CStorePlayer.
	 */
	int TYPE_1 = 1;
	int TYPE_4 = 4;
	public void setStoreID (String storeID);
	public String getStoreID ();
	
	public void setDeviceAutoID (String deviceAutoID);
	public String getDeviceAutoID ();
	
	public void setBackTime (long backTime);
	public long getBackTime ();
	
	public void setRealtime (boolean isRealtime);
	public boolean isRealtime ();
	
	public boolean isValid ();
	
	public void setChannelID(String channelID);
	public String getChannelID();
	
	public boolean isVirtual ();
	public void setVirtual (boolean isVirtual);

	/**
	 * get type -- 1 or 4
     */
	int getType();

	/**
	 * set type -- 1 or 4
     */
	void setType(int type);

	/**
	 * check if the channel is online or offline
     */
	boolean isOnline();

	void setOnlineState(boolean state);

	void setStoreName(String storename);

	String getStoreName();

}
