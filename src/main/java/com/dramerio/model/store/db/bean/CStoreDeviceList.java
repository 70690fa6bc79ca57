/*
 * Keeps one store device's fields as the strings it is given. Most accessors pass them through
 * unchanged, but the bind and share-device flags become booleans when read, and only the exact
 * string "1" counts as true.
 */
package com.dramerio.model.store.db.bean;

/**
 * 门店设备；绑定、分享标记按服务器的 "1" 判断
 */
public class CStoreDeviceList implements IStoreDeviceList {
    private String is_bind;
    private String type_id;
    private String device_id;
    private String sn;
    private String alias;
    private String upload_rate;
    private String device_picture;
    private String create_time;
    private String sharedevice_flag;

    @Override
    public void setIsBind(String isBind) {
        this.is_bind = isBind;
    }

    @Override
    public boolean isBind() {
        // Any value other than "1", including null, "0" or "true", reads as not bound.
        return "1".equals(is_bind);
    }

    @Override
    public void setTypeID(String typeID) {
        this.type_id = typeID;
    }

    @Override
    public String getTypeID() {
        return type_id;
    }

    @Override
    public void setDeviceID(String id) {
        this.device_id = id;
    }

    @Override
    public String getDeviceID() {
        return device_id;
    }

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setUploadRate(String rate) {
        this.upload_rate = rate;
    }

    @Override
    public String getUploadRate() {
        return upload_rate;
    }

    @Override
    public void setDevicePicture(String path) {
        this.device_picture = path;
    }

    @Override
    public String getDevicePicture() {
        return device_picture;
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
    public void setSharedeviceFlag(String flag) {
        this.sharedevice_flag = flag;
    }

    @Override
    public boolean isShareDeviceFlag() {
        // Follows the same rule as isBind: only "1" gives true, so an unset flag reads as false.
        return "1".equals(sharedevice_flag);
    }
}
