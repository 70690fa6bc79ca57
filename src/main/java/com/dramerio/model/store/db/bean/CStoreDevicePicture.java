/*
 * Record of one captured picture: its storage path, source device, creation time and a separate
 * auto ID, all strings that start null and are set only through the setters.
 */
package com.dramerio.model.store.db.bean;

public class CStoreDevicePicture implements IStoreDevicePicture {

    private String b_auto_id;
    private String device_id;
    private String pic_path;
    private String create_time;

    @Override
    public void setPicPath(String path) {
        this.pic_path = path;
    }

    @Override
    public String getPicPath() {
        return pic_path;
    }

    @Override
    public void setDeviceID(String deviceId) {
        this.device_id = deviceId;
    }

    /**
     * The getter is spelled getDviceID and returns the value given to setDeviceID.
     */
    @Override
    public String getDviceID() {
        return device_id;
    }

    @Override
    public void setCreateTime(String time) {
        this.create_time = time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setBAutoID(String autoId) {
        this.b_auto_id = autoId;
    }

    @Override
    public String getBAutoID() {
        return b_auto_id;
    }
}
