/*
 * Ties a picture path and a create time to a device ID and to a separate auto ID.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreDevicePicture {
    void setBAutoID(String id);
    String getBAutoID();
    void setDeviceID(String id);
    String getDviceID();
    void setPicPath(String path);
    String getPicPath();
    void setCreateTime(String time);
    String getCreateTime();
}
