/*
 * Defines the accessors of a patrol picture record, pairing setters with getters for ids, names,
 * storage location, image details and times.
 */
package com.dramerio.model.shake.db.bean;

public interface IShakePics {

    void setStoreID(String s);
    String getStoreID();

    void setDeviceAutoID(String s);
    String getDeviceAutoID();

    void setChannel(String channel);
    String getChannel();

    void setStoreName(String name);
    String getStoreName();

    void setChannelName(String name);
    String getChannelName();

    void setImageUrl(String url);
    String getImageUrl();

    /**
     * Has no setter because implementations derive the key; CShakePics builds it from the device
     * and channel ids.
     */
    String getKey();

    void setCloudPath(String path);
    String getCloudPath();

    void setCloudType(String type);
    String getCloudType();

    void setImageName(String imagename);
    String getImageName();

    void setImageSize(String size);
    String getImageSize();

    void setCreateTime(String createtime);
    String getCreateTime();

    void setUpLastTime(String uptime);
    String getUpLastTime();
    
    String getAlias();
    void setAlias(String s);
}
