/*
 * Models the event detail response: the data field holds a single EventDetail. EventDetail carries
 * the event's flat fields plus nested objects for the device, the handler, the property list, the
 * involved users, the audit list, two comment lists and the screenshots or videos.
 * EventPropertyCategories and EventPropertyCateDetail describe the property catalogue, in which
 * categories group EventProperty items. Every nested type implements Serializable, so instances
 * can be put into Intent extras or a Bundle. Most types expose only getters, while AuditInfo and
 * PicInfoEventDetail use public fields and the property types have setters.
 */
package com.dramerio.model.event.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件详情 (/event/detail)；其中的处理人、人员、属性类型也被事件列表使用
 */
public class EventDetailEntity extends BaseEntity {

    /**
     * Returns null when the response carries no data object, so callers must check it before
     * reading any event fields.
     */
    private EventDetail data;

    public EventDetail getData() {
        return data;
    }

    /**
     * Several ids, such as device_auto_id, channel_id and device_property_id, appear both here at
     * top level and inside the nested EventDevice; the two copies are separate fields and neither
     * is derived from the other.
     */
    public static class EventDetail implements Serializable {
        private String event_id;
        private String user_id;
        private String lock_user_id;
        private String real_name;
        private String mobile;
        private String priority;
        /**
         * The score type is borrowed from EventListEntity, so any change to ScoreInfo there also
         * changes what this detail holds.
         */
        private EventListEntity.ScoreInfo score;
        private String avatar;
        private String event_type;
        private String event_type_name;
        private String event_status;
        private String event_description;
        private String create_time;
        private String store_id;
        private String store_name;
        private String store_address;
        private String shopowner;
        private String shopowner_phone;
        private String pic_id;
        private String screenshot_time;
        private String pic_url;
        /**
         * This field is public and has no getter, unlike its neighbours, so it is read directly.
         */
        public String video_url;
        private String device_auto_id;
        private String channel_id;
        private String device_property_id;
        private String device_property_name;
        private String device_property_remarks;
        private EventDevice device;
        private EventHandle handle;
        private List<EventProperty> property_list;
        private List<EventUserInfo> user_list;
        //实时质检审批
        public List<AuditInfo> audit_list;
        /**
         * Comments come in two separate lists with the same element type; the getters return each
         * list as stored, so it is null if the response omitted it.
         */
        private List<EventCommentList> appoint_comment_list;
        private List<EventCommentList> other_comment_list;
        private List<PicInfoEventDetail> pic_info;

        public String getEvent_id() { return event_id; }
        public String getUser_id() { return user_id; }
        public String getLock_user_id() { return lock_user_id; }
        public String getReal_name() { return real_name; }
        public String getMobile() { return mobile; }
        public String getPriority() { return priority; }
        public EventListEntity.ScoreInfo getScore() { return score; }
        public String getAvatar() { return avatar; }
        public String getEvent_type() { return event_type; }
        public String getEvent_type_name() { return event_type_name; }
        public String getEvent_status() { return event_status; }
        public String getEvent_description() { return event_description; }
        public String getCreate_time() { return create_time; }
        public String getStore_id() { return store_id; }
        public String getStore_name() { return store_name; }
        public String getStore_address() { return store_address; }
        public String getShopowner() { return shopowner; }
        public String getShopowner_phone() { return shopowner_phone; }
        public String getPic_id() { return pic_id; }
        public String getScreenshot_time() { return screenshot_time; }
        public String getPic_url() { return pic_url; }
        public String getDevice_auto_id() { return device_auto_id; }
        public String getChannel_id() { return channel_id; }
        public String getDevice_property_id() { return device_property_id; }
        public String getDevice_property_name() { return device_property_name; }
        public String getDevice_property_remarks() { return device_property_remarks; }
        public EventDevice getDevice() { return device; }
        public EventHandle getHandle() { return handle; }
        /**
         * Each list getter returns the stored list itself rather than a copy, so changes made by a
         * caller are visible to every other holder of this object.
         */
        public List<EventProperty> getProperty_list() { return property_list; }
        public List<EventUserInfo> getUser_list() { return user_list; }
        public List<EventCommentList> getAppoint_comment_list() { return appoint_comment_list; }
        public List<EventCommentList> getOther_comment_list() { return other_comment_list; }
        public List<PicInfoEventDetail> getPic_info() { return pic_info; }
    }

    /**
     * Device reference attached to the event; alias is the only field here that is not one of the
     * ids also held in EventDetail.
     */
    public static class EventDevice implements Serializable {
        private String device_auto_id;
        private String device_property_id;
        private String channel_id;
        private String alias;

        public String getDevice_auto_id() { return device_auto_id; }
        public String getDevice_property_id() { return device_property_id; }
        public String getChannel_id() { return channel_id; }
        public String getAlias() { return alias; }
    }

    /**
     * Who handled the event and with what result; every value, handle_time included, is kept as a
     * raw String with no parsing.
     */
    public static class EventHandle implements Serializable {
        private String user_id;
        private String real_name;
        private String mobile;
        private String role_auto_id;
        private String roles_name;
        private String handle_time;
        private String handle_result;
        private String handle_conclusion;
        private String avatar;

        public String getUser_id() { return user_id; }
        public String getReal_name() { return real_name; }
        public String getMobile() { return mobile; }
        public String getRole_auto_id() { return role_auto_id; }
        public String getRoles_name() { return roles_name; }
        public String getHandle_time() { return handle_time; }
        public String getHandle_result() { return handle_result; }
        public String getHandle_conclusion() { return handle_conclusion; }
        public String getAvatar() { return avatar; }
    }

    /**
     * user_type is the only int in this type; all the other fields, read_status and read_time
     * included, stay raw Strings.
     */
    public static class EventUserInfo implements Serializable {
        private int user_type;
        private String user_id;
        private String real_name;
        private String mobile;
        private String avatar;
        private String flag;
        private String read_status;
        private String read_time;

        public int getUser_type() { return user_type; }
        public String getUser_id() { return user_id; }
        public String getReal_name() { return real_name; }
        public String getMobile() { return mobile; }
        public String getAvatar() { return avatar; }
        public String getFlag() { return flag; }
        public String getRead_status() { return read_status; }
        public String getRead_time() { return read_time; }
    }

    /**
     * This is the only type in the entity with both getters and setters, so code can build
     * property items locally as well as read them from a response.
     */
    public static class EventProperty implements Serializable {
        private String property_id;
        private String property_name;

        public String getProperty_id() { return property_id; }
        public void setProperty_id(String property_id) { this.property_id = property_id; }
        public String getProperty_name() { return property_name; }
        public void setProperty_name(String property_name) { this.property_name = property_name; }
    }

    /**
     * 事件属性：分类列表 (/event/property)
     */
    public static class EventPropertyCategories implements Serializable {
        /**
         * Starts as an empty list, so getCategories returns an empty list rather than null unless
         * something replaces the field.
         */
        private List<EventPropertyCateDetail> categories = new ArrayList<>();

        public List<EventPropertyCateDetail> getCategories() { return categories; }
    }

    /**
     * This type has setters only and no getters, so code here can fill a category but cannot read
     * one back.
     */
    public static class EventPropertyCateDetail implements Serializable {
        private String category_id;
        private String category_name;
        private List<EventProperty> properties;

        public void setCategory_id(String category_id) { this.category_id = category_id; }
        public void setCategory_name(String category_name) { this.category_name = category_name; }
        public void setProperties(List<EventProperty> properties) { this.properties = properties; }
    }

    /**
     * A single comment, with an optional attached picture given by pic_id and pic_url.
     */
    public static class EventCommentList implements Serializable {
        private String user_id;
        private String real_name;
        private String mobile;
        private String content;
        private String avatar;
        private String comment_time;
        private String pic_id;
        private String pic_url;

        public String getUser_id() { return user_id; }
        public String getReal_name() { return real_name; }
        public String getMobile() { return mobile; }
        public String getContent() { return content; }
        public String getAvatar() { return avatar; }
        public String getComment_time() { return comment_time; }
        public String getPic_id() { return pic_id; }
        public String getPic_url() { return pic_url; }
    }

    /**
     * 待审批的一张图片；audit_status "0" 为待审批
     */
    public static class AuditInfo implements Serializable {
        public String audit_id;
        public String audit_status;
        public String event_pic_id;
        public String pic_sort;
        public String pic_url;
    }

    /**
     * 事件的一张截图或一段视频
     */
    public static class PicInfoEventDetail implements Serializable {
        /**
         * Holds the media fields as public Strings with no accessors; pic_url and video_url sit
         * side by side, and both the pic_url and video_url fields exist on the same item.
         */
        public String pic_id;
        public String pic_url;
        public String video_url;
        public String alias;
        public String channel_id;
        public String device_auto_id;
        public String screenshot_time;
    }
}
