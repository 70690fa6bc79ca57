/*
 * Holds one channel record as raw strings and makes it Parcelable so it can pass between Android
 * components. Flags are kept as the strings received and become booleans only when read.
 * writeToParcel and the private Parcel constructor must handle the eight fields in the same order,
 * and CREATOR is what the framework calls to rebuild an instance.
 */
package com.dramerio.model.store.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CNvrChannelItem implements INvrChannelItem {

    private String channel_id;
    private String alias;
    private String sn;
    private String property_id;
    private String is_bind;
    private String bind_device_id;
    private String is_open;
    private String upload_rate;

    public CNvrChannelItem() {}
    /**
     * Only ID, alias and bind flag are set; the other five fields stay null, and Parcel writes a
     * null string and reads it back as null.
     */
    public CNvrChannelItem(String channelId, String alias, String isBind) {
        this.channel_id = channelId;
        this.alias = alias;
        this.is_bind = isBind;
    }

    @Override
    public String getChannelID() {
        return channel_id;
    }

    @Override
    public void setChannelID(String channelID) {
        this.channel_id = channelID;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String getPropertyID() {
        return property_id;
    }

    @Override
    public void setPropertyID(String propertyID) {
        this.property_id = propertyID;
    }

    @Override
    public boolean isBind() {
        // True only for the exact string "1"; null, "0", "true" or " 1" all give false.
        return "1".equals(is_bind);
    }

    @Override
    public void setIsBind(String isBind) {
        this.is_bind = isBind;
    }

    @Override
    public String getBindDeviceID() {
        return bind_device_id;
    }

    @Override
    public void setBindDeviceID(String bindDeviceId) {
        this.bind_device_id = bindDeviceId;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public boolean isOpen() {
        // Same rule as isBind: only "1" counts as open, so a null is_open reads as closed.
        return "1".equals(is_open);
    }

    @Override
    public void setIsOpen(String isOpen) {
        this.is_open = isOpen;
    }

    @Override
    public String getUploadRate() {
        return upload_rate;
    }

    @Override
    public void setUploadRate(String uploadRate) {
        this.upload_rate = uploadRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is channel_id, sn, property_id, is_bind, bind_device_id, alias, is_open,
        // upload_rate; a new field must be appended here and read at the same position below.
        dest.writeString(this.channel_id);
        dest.writeString(this.sn);
        dest.writeString(this.property_id);
        dest.writeString(this.is_bind);
        dest.writeString(this.bind_device_id);
        dest.writeString(this.alias);
        dest.writeString(this.is_open);
        dest.writeString(this.upload_rate);
    }

    /**
     * Parcel values carry no names, so reading out of step with writeToParcel silently shifts
     * every later field into the wrong one.
     */
    private CNvrChannelItem(Parcel in) {
        this.channel_id = in.readString();
        this.sn = in.readString();
        this.property_id = in.readString();
        this.is_bind = in.readString();
        this.bind_device_id = in.readString();
        this.alias = in.readString();
        this.is_open = in.readString();
        this.upload_rate = in.readString();
    }

    public static final Parcelable.Creator<CNvrChannelItem> CREATOR = new Parcelable.Creator<CNvrChannelItem>() {
        @Override
        public CNvrChannelItem createFromParcel(Parcel source) {
            return new CNvrChannelItem(source);
        }

        @Override
        public CNvrChannelItem[] newArray(int size) {
            return new CNvrChannelItem[size];
        }
    };
}
