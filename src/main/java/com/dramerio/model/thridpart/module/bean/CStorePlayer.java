/*
 * Holds the store, device, channel and playback-time settings for one video player and carries
 * them between Android components as a Parcelable. The CREATOR rebuilds an instance through the
 * private Parcel constructor, which must read values in exactly the order writeToParcel writes
 * them. isValid combines the two ids with the realtime flag and the back time to decide whether
 * the settings can be used.
 */
package com.dramerio.model.thridpart.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CStorePlayer implements IStorePlayer {
	
	/**
	 * Required by Parcelable; Android reads this static field to recreate CStorePlayer objects and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<CStorePlayer> CREATOR = new Parcelable.Creator<CStorePlayer> () {
		@Override
		public CStorePlayer createFromParcel(Parcel source) {
			return new CStorePlayer(source);
		}
		
		@Override
		public CStorePlayer[] newArray(int size) {
			return new CStorePlayer[size];
		}
	};

	private String storeID;
	private String deviceAutoID;
	private boolean isRealtime;
	private long backTime;
	private String channel_id;
	private boolean isVirtual;
	/**
	 * Starts as TYPE_1 when built by the public constructor; a parceled copy takes whatever int
	 * was written.
	 */
	private int play_type = IStorePlayer.TYPE_1;
	/**
	 * online_state and storeName are not written to the Parcel, so a copy made through CREATOR has
	 * online_state false and storeName null.
	 */
	private boolean online_state = false;
	private String storeName;

	public CStorePlayer () {
		isVirtual = false;
	}
	
	/**
	 * Reads storeID, deviceAutoID, realtime, backTime, channel_id, virtual and play_type in the
	 * order writeToParcel writes them; reordering either side shifts every later value.
	 */
	private CStorePlayer (Parcel source) {
		this.storeID = source.readString();
		this.deviceAutoID = source.readString();
		// Booleans travel as ints: 1 means true, and any other value, including the 2 written for
		// false, means false.
		this.isRealtime = (source.readInt() == 1 ? true : false);
		this.backTime = source.readLong();
		this.channel_id = source.readString();
		this.isVirtual = (source.readInt() == 1 ?  true : false); 
		this.play_type = source.readInt();
	}
	@Override
	public String getStoreID() {
		return storeID;
	}

	@Override
	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}

	@Override
	public String getDeviceAutoID() {
		return deviceAutoID;
	}

	@Override
	public void setDeviceAutoID(String deviceAutoID) {
		this.deviceAutoID = deviceAutoID;
	}

	@Override
	public long getBackTime() {
		return backTime;
	}

	@Override
	public void setBackTime(long backTime) {
		this.backTime = backTime;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(storeID);
		dest.writeString(deviceAutoID);
		dest.writeInt((isRealtime ? 1 : 2));
		dest.writeLong(backTime);
		dest.writeString(channel_id);
		dest.writeInt((isVirtual ? 1 : 2));
		dest.writeInt(play_type);
	}

	@Override
	public boolean isRealtime() {
		return isRealtime;
	}

	@Override
	public void setRealtime(boolean isRealtime) {
		this.isRealtime = isRealtime;
	}

	/**
	 * Needs non-empty storeID and deviceAutoID; when not realtime, backTime must also lie between
	 * 0 and the current time in milliseconds. Example: ids "s1" and "d1" with isRealtime false and
	 * backTime -5 give false, while the same ids with isRealtime true give true.
	 */
	@Override
	public boolean isValid() {
		boolean flag = false;
		if (storeID != null && storeID.length() != 0 
				&& deviceAutoID != null && deviceAutoID.length() != 0) {
			flag = true;
		}
		if (!isRealtime) {
			if (backTime < 0 || backTime > System.currentTimeMillis()) {
				flag = false;
			}
		}
		
		return flag;
	}

	@Override
	public void setChannelID(String channelID) {
		this.channel_id = channelID;
	}

	@Override
	public String getChannelID() {
		return channel_id;
	}
    @Override
    public boolean isVirtual() {
        return isVirtual;
    }
    @Override
    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

	@Override
	public int getType() {
		return this.play_type;
	}

	@Override
	public void setType(int type) {
		this.play_type = type;
	}

	@Override
	public boolean isOnline() {
		return this.online_state;
	}

	@Override
	public void setOnlineState(boolean state) {
		this.online_state = state;
	}

	@Override
	public void setStoreName(String storename) {
		this.storeName = storename;
	}

	@Override
	public String getStoreName() {
		return this.storeName;
	}
}
