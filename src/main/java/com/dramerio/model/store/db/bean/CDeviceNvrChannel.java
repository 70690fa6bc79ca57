/*
 * Mutable holder for one channel's display name, identifier and bound flag, read and written only
 * through the interface getters and setters; no value is checked or converted.
 */
package com.dramerio.model.store.db.bean;

public class CDeviceNvrChannel implements IDeviceNvrChannel {

    private String mChannelName;
    private String mChannelID;
    private boolean mBindChannel;

    public CDeviceNvrChannel() {}
    /**
     * Leaves the channel ID null until setChannelID is called.
     */
    public CDeviceNvrChannel(String channelName, boolean bindChannel) {
        this.mChannelName = channelName;
        this.mBindChannel = bindChannel;
    }

    @Override
    public String getChannelName() {
        return mChannelName;
    }

    @Override
    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    @Override
    public String getChannelID() {
        return mChannelID;
    }

    @Override
    public void setChannelID(String channelID) {
        this.mChannelID = channelID;
    }

    @Override
    public boolean isBindChannel() {
        return mBindChannel;
    }

    @Override
    public void setBindChannel(boolean bind) {
        this.mBindChannel = bind;
    }
}
