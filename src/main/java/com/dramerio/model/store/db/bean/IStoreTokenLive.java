/*
 * Declares accessors for a live token record: channel and device ids, a device token, rate
 * strings, an upload_rate and an IStoreTokenCloud.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreTokenLive {

    void setRates(String[] rates);

    public String getChannel_id();

    public void setChannel_id(String channel_id);

    public String getDeviceToken();

    public void setDeviceToken(String deviceToken);

    public String[] getRates();

    /**
     * getRate returns an int by index while getRates yields Strings, so implementers must convert.
     */
    public int getRate(int index);

    public String getDeviceID();

    public void setDeviceID(String deviceID);

    public IStoreTokenCloud getCloud();

    public void setCloud(IStoreTokenCloud cloud);

    public String getUpload_rate();

    public void setUpload_rate(String upload_rate);
}
