/*
 * Holds a back token for a device channel as strings. The token and device ID getters turn null
 * into an empty string. The auto ID and play type come back exactly as stored. The channel ID is
 * parsed to an int on each read.
 */
package com.dramerio.model.store.db.bean;

public class CStoreTokenBack implements IStoreTokenBack {
    private String mDeciveToken;
    private String device_auto_id;
    private String mDeviceID;
    private String mChannelID;
    private String mPlayType;

    @Override
    public void setDeviceToken(String token) {
        mDeciveToken = token;
    }

    @Override
    public String getDeviceToken() {
        return null == mDeciveToken ? "" : mDeciveToken;
    }

    @Override
    public void setDeviceID(String id) {
        this.mDeviceID = id;
    }

    @Override
    public String getDeviceID() {
        return null == mDeviceID ? "" : mDeviceID;
    }

    @Override
    public String getDevice_auto_id() {
        return device_auto_id;
    }

    @Override
    public void setDevice_auto_id(String device_auto_id) {
        this.device_auto_id = device_auto_id;
    }

    @Override
    public void setChannelID(String id) {
        mChannelID = id;
    }

    /**
     * Null or non-numeric text prints the stack trace and yields 0. For example, "12" gives 12 and
     * "ch12" gives 0, so a stored "0" and a bad value look the same to callers.
     */
    @Override
    public int getChannelID() {
        try {
            return Integer.parseInt(mChannelID);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void setPlayType(String type) {
        this.mPlayType = type;
    }

    @Override
    public String getPlayType() {
        return mPlayType;
    }
}
