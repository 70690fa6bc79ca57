/*
 * Describes a device as shown in a store's device list: its IDs, serial number, alias, upload
 * rate, picture path and create time. The bound and shared flags are set from strings and read as
 * booleans, so each implementation defines how a string maps to a flag.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreDeviceList {
    void setIsBind(String  isBind);
    boolean isBind();
    void setTypeID(String typeID);
    String getTypeID();
    void setDeviceID(String id);
    String getDeviceID();
    void setSn(String sn);
    String getSn();
    void setAlias(String alias);
    String getAlias();
    void setUploadRate(String rate);
    String getUploadRate();
    void setDevicePicture(String path);
    String getDevicePicture();
    public void setCreateTime(String time);
    public String getCreateTime();
    void setSharedeviceFlag(String flag);
    boolean isShareDeviceFlag();
}
