/*
 * Holds a live token for a device: the token, the device ID, an array of rate strings, an upload
 * rate, a channel ID and a nested cloud part. The token and device ID getters replace null with an
 * empty string. The upload rate and channel ID are returned as stored and may be null.
 */
package com.dramerio.model.store.db.bean;

public class CStoreTokenLive implements IStoreTokenLive {
    private String mDeviceToken;
    private String mDeviceID;
    private String[] mRate;

    private String upload_rate;
    private String channel_id;

    private IStoreTokenCloud mIStoreTokenCloud;

    @Override
    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    @Override
    public String getDeviceToken() {
        return null == mDeviceToken ? "" : mDeviceToken;
    }

    @Override
    public void setRates(String[] rates) {
        mRate = rates;
    }

    @Override
    public String[] getRates() {
        return mRate;
    }

    /**
     * Parses the rate at the given position on every call. A null array, an index outside the
     * array or non-numeric text is caught, logged and gives 0. For example, with rates
     * {"512","1024"}, index 1 gives 1024 and index 2 gives 0.
     */
    @Override
    public int getRate(int index) {
        try {
            return Integer.parseInt(mRate[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setDeviceID(String id) {
        mDeviceID = id;
    }

    @Override
    public String getDeviceID() {
        return null == mDeviceID ? "" : mDeviceID;
    }

    @Override
    public void setCloud(IStoreTokenCloud cloud) {
        mIStoreTokenCloud = cloud;
    }

    @Override
    public IStoreTokenCloud getCloud() {
        return mIStoreTokenCloud;
    }

    @Override
    public String getUpload_rate() {
        return upload_rate;
    }

    @Override
    public void setUpload_rate(String upload_rate) {
        this.upload_rate = upload_rate;
    }

    @Override
    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
