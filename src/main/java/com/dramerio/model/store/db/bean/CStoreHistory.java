/*
 * Record of a store viewing entry: which store, device and channel were shown, the image and names
 * to display, the last save time and an online flag. getModuleKey combines the three IDs into one
 * string key for the entry.
 */
package com.dramerio.model.store.db.bean;

public class CStoreHistory implements IStoreHistory {

    private String store_id;
    private String channel_id;
    private String device_auto_id;
    private String store_image;
    private String store_name;
    private String property_name;
    private String last_savetime;
    private String mOffLineTime;
    /**
     * Starts false; set only through setIsOnLine and never derived from other fields.
     */
    private boolean mIsOnLine;
    private boolean isVirtual;

    public CStoreHistory() {}

    /**
     * Sets only store ID, image and save time; channel, device and names stay null, which affects
     * getModuleKey.
     */
    public CStoreHistory(String storeId, String storeImage, String lastSaveTime) {
        this.store_id = storeId;
        this.store_image = storeImage;
        this.last_savetime = lastSaveTime;
    }

    /**
     * Same as the three-argument form, plus the property name.
     */
    public CStoreHistory(String storeId, String storeImage, String lastSaveTime, String propertyName) {
        this.store_id = storeId;
        this.store_image = storeImage;
        this.last_savetime = lastSaveTime;
        this.property_name = propertyName;
    }

    @Override
    public void setStoreID(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public String getStoreID() {
        return store_id;
    }

    @Override
    public void setChannelID(String channelId) {
        this.channel_id = channelId;
    }

    @Override
    public String getChannelID() {
        return channel_id;
    }

    @Override
    public void setDeviceAutoID(String autoId) {
        this.device_auto_id = autoId;
    }

    @Override
    public String getDeviceAutoID() {
        return device_auto_id;
    }

    @Override
    public void setStoreImage(String storeImage) {
        this.store_image = storeImage;
    }

    @Override
    public String getStoreImage() {
        return store_image;
    }

    @Override
    public void setStoreName(String storeName) {
        this.store_name = storeName;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setPropertyName(String propertyName) {
        this.property_name = propertyName;
    }

    @Override
    public String getPropertyName() {
        return property_name;
    }

    @Override
    public void setLastSaveTime(String savetime) {
        this.last_savetime = savetime;
    }

    @Override
    public String getLastSaveTime() {
        return last_savetime;
    }

    @Override
    public void setIsOnLine(boolean isOnLine) {
        this.mIsOnLine = isOnLine;
    }

    @Override
    public boolean isOnLine() {
        return mIsOnLine;
    }

    /**
     * Joins the three IDs with no separator: store "12", device "7" and channel "3" give "1273". A
     * null part becomes the text "null", so a history built by either short constructor for store
     * "12" gives the key "12nullnull".
     */
    @Override
    public String getModuleKey() {
        return store_id + device_auto_id + channel_id;
    }
}
