/*
 * Holds one patrol picture record as plain strings and exposes it through IShakePics. The image
 * URL is derived from the cloud path and image name, and the key from the device and channel ids.
 */
package com.dramerio.model.shake.db.bean;

public class CShakePics implements IShakePics{
    private String store_id;
    private String device_auto_id;
    private String channel_id;
    private String cloud_type;
    private String cloud_path;
    private String image_name;
    private String image_size;
    /**
     * Backs the up-last-time accessors, since no field carries that name.
     */
    private String screen_time;
    private String store_name;
    private String alias;
    private String channel_name;
    private String create_time;

    @Override
    public String getStoreID() {
        return store_id;
    }

    @Override
    public void setStoreID(String s) {
        this.store_id = s;
    }

    @Override
    public String getDeviceAutoID() {
        return device_auto_id;
    }

    @Override
    public void setDeviceAutoID(String s) {
        this.device_auto_id = s;
    }

    /**
     * Reads and writes channel_id, the same value that getKey appends.
     */
    @Override
    public String getChannel() {
        return channel_id;
    }

    @Override
    public void setChannel(String channel) {
        this.channel_id = channel;
    }

    @Override
    public void setStoreName(String storename) {
        this.store_name = storename;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setChannelName(String channelname) {
        this.channel_name = channelname;
    }

    @Override
    public String getChannelName() {
        return channel_name;
    }

    @Override
    public void setImageUrl(String url) {

    }

    @Override
    public String getImageUrl() {
        return "http://" + cloud_path + "/" + image_name;
    }

    @Override
    public String getKey() {
        // Joins the two ids with no separator, so device "12" and channel "3" give "123".
        return device_auto_id + channel_id;
    }

    @Override
    public void setCloudPath(String path) {
        cloud_path = path;
    }

    @Override
    public String getCloudPath() {
        return cloud_path;
    }

    /**
     * Only stored and returned; getImageUrl does not use the cloud type.
     */
    @Override
    public void setCloudType(String type) {
        cloud_type = type;
    }

    @Override
    public String getCloudType() {
        return cloud_type;
    }

    @Override
    public void setImageName(String imagename) {
        image_name = imagename;
    }

    @Override
    public String getImageName() {
        return image_name;
    }

    @Override
    public void setImageSize(String size) {
        image_size = size;
    }

    @Override
    public String getImageSize() {
        return image_size;
    }

    @Override
    public void setCreateTime(String createtime) {
        create_time = createtime;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setUpLastTime(String uptime) {
        screen_time = uptime;
    }

    @Override
    public String getUpLastTime() {
        return screen_time;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setAlias(String s) {
        this.alias = s;
    }
}
