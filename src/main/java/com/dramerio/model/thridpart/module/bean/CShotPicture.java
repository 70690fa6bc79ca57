/*
 * Mutable record for one capture item, flagged as a picture or not, holding store, device,
 * channel, timing and id fields, most of them as strings. Getters and setters read and write the
 * fields directly, with a few conversions such as channel parsing and date trimming. It moves
 * between Android components as a Parcel. writeToParcel and the private Parcel constructor must
 * handle the fields in exactly the same order, and CREATOR links them for the platform.
 */
package com.dramerio.model.thridpart.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CShotPicture implements IShotPicture {

    /**
     * Defaults for a newly built object: it counts as a picture and its humanoid alarm id is "0".
     * A parcel copy takes both values from the parcel instead.
     */
    private boolean isPicture = true;
    private String humanoid_alarm_id = "0";
    /**
     * Most fields are strings kept exactly as set; no setter except setChannel converts or checks
     * its input.
     */
    private String storeID, deviceAutoID, picPath, url, storeName, channelName, type, event_type;
    private String create_time, capacity_len;
    private String pic_id, visit_time, property_id, user_id, pic_type, id, plan_id;
    private String last_update_time, pic_upload_time, screenshot_time;
    private String start_time, end_time;
    private String event_id;
    private String alias;
    private String playTime;
    /**
     * channel, rate and status are ints starting at 0; apart from parcel reading, channel is set
     * only from text through setChannel.
     */
    private int channel, rate, status;
    private long time;
    private String delId;
    private String tradeId;

    public CShotPicture() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them; adding, removing or reordering a
     * field on one side without the other shifts every later value into the wrong field.
     */
    private CShotPicture(Parcel in) {
        storeID = in.readString();
        channel = in.readInt();
        rate = in.readInt();
        time = in.readLong();
        deviceAutoID = in.readString();
        picPath = in.readString();
        url = in.readString();
        storeName = in.readString();
        channelName = in.readString();
        type = in.readString();
        event_type = in.readString();
        create_time = in.readString();
        capacity_len = in.readString();
        pic_id = in.readString();
        visit_time = in.readString();
        property_id = in.readString();
        user_id = in.readString();
        pic_type = in.readString();
        id = in.readString();
        plan_id = in.readString();
        last_update_time = in.readString();
        pic_upload_time = in.readString();
        screenshot_time = in.readString();
        // The flag travels as text: "true" reads back true, while "false", null or any other text
        // reads back false.
        isPicture = Boolean.parseBoolean(in.readString());
        start_time = in.readString();
        end_time = in.readString();
        event_id = in.readString();
        humanoid_alarm_id = in.readString();
        alias = in.readString();
        tradeId = in.readString();
    }

    @Override
    public String getEvent_id() {
        return event_id;
    }

    @Override
    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    @Override
    public String getHumanoidAlarmId() {
        // Returns "0" on a newly built object until it is set, or whatever the parcel held for a
        // parcel copy.
        return humanoid_alarm_id;
    }

    @Override
    public void setHumanoidAlarmId(String humanoid_alarm_id) {
        this.humanoid_alarm_id = humanoid_alarm_id;
    }

    @Override
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    @Override
    public String getPlayTime() {
        return playTime;
    }

    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    /**
     * Writes every field except playTime, status and delId, so objects rebuilt through CREATOR
     * hold null or 0 for those three. The order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeID);
        dest.writeInt(channel);
        dest.writeInt(rate);
        dest.writeLong(time);
        dest.writeString(deviceAutoID);
        dest.writeString(picPath);
        dest.writeString(url);
        dest.writeString(storeName);
        dest.writeString(channelName);
        dest.writeString(type);
        dest.writeString(event_type);
        dest.writeString(create_time);
        dest.writeString(capacity_len);
        dest.writeString(pic_id);
        dest.writeString(visit_time);
        dest.writeString(property_id);
        dest.writeString(user_id);
        dest.writeString(pic_type);
        dest.writeString(id);
        dest.writeString(plan_id);
        dest.writeString(last_update_time);
        dest.writeString(pic_upload_time);
        dest.writeString(screenshot_time);
        // The boolean is written with String.valueOf so the constructor can parse it back with
        // Boolean.parseBoolean.
        dest.writeString(String.valueOf(isPicture));
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(event_id);
        dest.writeString(humanoid_alarm_id);
        dest.writeString(alias);
        dest.writeString(tradeId);
    }

    @Override
    public String getStoreID() {
        return storeID;
    }

    @Override
    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    @Override
    public String getDeviceAutoID() {
        return deviceAutoID;
    }

    @Override
    public void setDeviceAutoID(String deviceAutoID) {
        this.deviceAutoID = deviceAutoID;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public void setChannel(String channelIndex) {
        // Parses the text with Integer.parseInt: "3" stores 3, while null, empty or non-numeric
        // text throws NumberFormatException and leaves channel unchanged.
        channel = Integer.parseInt(channelIndex);
    }

    @Override
    public int getRate() {
        return rate;
    }

    @Override
    public void setRate(int rate) {
        this.rate = rate;
    }

    @Override
    public String getPicPath() {
        return picPath;
    }

    @Override
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * This long time is separate from the start and end strings set by the two-argument setTime.
     */
    @Override
    public void setTime(long time) {
        this.time = time;
    }


    @Override
    public String toString() {
        // Lists only the store id, device id, channel, rate, picture path and time.
        return "CShotPicBean :  " + storeID + " " + deviceAutoID + " " + channel + " " + rate + " " + picPath + " " + time;
    }

    /**
     * Platform hook that rebuilds instances from a Parcel through the private constructor and
     * sizes arrays for bulk reads.
     */
    public static final Parcelable.Creator<CShotPicture> CREATOR = new Parcelable.Creator<CShotPicture>() {
        @Override
        public CShotPicture createFromParcel(Parcel e) {
            return new CShotPicture(e);
        }

        @Override
        public CShotPicture[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new CShotPicture[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getStoreName() {
        return storeName;
    }

    @Override
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The cloud type is stored in, and read from, the event_type field.
     */
    @Override
    public String getCloudType() {
        return event_type;
    }

    @Override
    public void setCloudType(String eventType) {
        event_type = eventType;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setCreateTime(String createTime) {
        this.create_time = createTime;
    }

    /**
     * Returns the text of create_time before its first space, so a value "X Y" gives "X". Null
     * gives null, and a non-null value without a space throws StringIndexOutOfBoundsException
     * because indexOf returns -1.
     */
    @Override
    public String getTimeYMD() {
        return create_time == null ? null : create_time.substring(0, create_time.indexOf(" "));
    }

    @Override
    public String getCapacity() {
        return capacity_len;
    }

    @Override
    public void setCapacity(String capacity) {
        this.capacity_len = capacity;
    }

    @Override
    public void setPicID(String picId) {
        this.pic_id = picId;
    }

    @Override
    public String getPicID() {
        return pic_id;
    }

    @Override
    public void setVisitTime(String visitTime) {
        this.visit_time = visitTime;
    }

    @Override
    public String getVisitTime() {
        return visit_time;
    }

    @Override
    public void setPropertyID(String propertyID) {
        this.property_id = propertyID;
    }

    @Override
    public String getPropertyID() {
        return property_id;
    }

    @Override
    public void setUserID(String userID) {
        this.user_id = userID;
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @Override
    public String getPicType() {
        return pic_type;
    }

    @Override
    public void setPicType(String picType) {
        this.pic_type = picType;
    }

    @Override
    public void setID(String id) {
        this.id = id;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setPlanID(String planID) {
        this.plan_id = planID;
    }

    @Override
    public String getPlanID() {
        return plan_id;
    }

    @Override
    public void setLastUpdateTime(String lastUpdateTime) {
        this.last_update_time = lastUpdateTime;
    }

    @Override
    public String getLastUpdateTime() {
        return last_update_time;
    }

    @Override
    public void setPicUploadTime(String picUploadTime) {
        this.pic_upload_time = picUploadTime;
    }

    @Override
    public String getPicUploadTime() {
        return pic_upload_time;
    }

    @Override
    public void setScreenshotTime(String screenshotTime) {
        this.screenshot_time = screenshotTime;
    }

    @Override
    public String getScreenshotTime() {
        return screenshot_time;
    }

    @Override
    public void setPicture(boolean picture) {
        isPicture = picture;
    }

    @Override
    public boolean isPicture() {
        // True by default, so objects built with the no-argument constructor count as pictures
        // until setPicture(false) is called.
        return isPicture;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets both range ends at once; unlike setTime(long), it does not touch the time field.
     */
    @Override
    public void setTime(String startTime, String endTime) {
        start_time = startTime;
        end_time = endTime;
    }

    @Override
    public String getStartTime() {
        return start_time;
    }

    @Override
    public String getEndTime() {
        return end_time;
    }

    @Override
    public void setDelId(String id) {
        this.delId = id;
    }

    @Override
    public String getDelId() {
        return delId;
    }

    @Override
    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public String getTradeId() {
        return tradeId;
    }

    /**
     * Returns 0, declaring that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
