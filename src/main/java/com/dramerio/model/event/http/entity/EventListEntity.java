/*
 * Models a paged event-list response. EventListEntity holds an EventList, which carries a pair of
 * cursors, a count and the EventDesc items. Each EventDesc describes one event: its store, type,
 * status, picture, handling record, users and properties, plus optional EventPicInfo pictures and
 * a ScoreInfo. Handling, user and property data reuse types nested in EventDetailEntity, so list
 * and detail responses share those shapes. Only EventPicInfo is static and Serializable; the other
 * nested classes are inner classes bound to an outer instance.
 */
package com.dramerio.model.event.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class EventListEntity extends BaseEntity {

    private EventList data;
    /**
     * Kept beside data with its own accessors and false until setTimeOutEvent is called; the
     * setter name drops the "is", so setTimeOutEvent is what writes isTimeOutEvent.
     */
    private boolean isTimeOutEvent;

    public boolean isTimeOutEvent() {
        return isTimeOutEvent;
    }

    public void setTimeOutEvent(boolean timeOutEvent) {
        isTimeOutEvent = timeOutEvent;
    }

    public EventList getData() {
        return data;
    }

    public void setData(EventList data) {
        this.data = data;
    }

    /**
     * Inner class: an EventList can only exist inside an EventListEntity instance.
     */
    public class EventList {
        /**
         * Both cursors are plain strings; nothing in this class parses or compares them.
         */
        private String current_cursor;
        private String next_cursor;
        /**
         * count is set on its own and is not kept in step with items, so callers should not assume
         * count equals items.size().
         */
        private int count;
        /**
         * items is null until set, so code that iterates it needs a null check.
         */
        private List<EventDesc> items;

        public String getCurrent_cursor() {
            return current_cursor;
        }

        public void setCurrent_cursor(String current_cursor) {
            this.current_cursor = current_cursor;
        }

        public String getNext_cursor() {
            return next_cursor;
        }

        public void setNext_cursor(String next_cursor) {
            this.next_cursor = next_cursor;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<EventDesc> getItems() {
            return items;
        }

        public void setItems(List<EventDesc> items) {
            this.items = items;
        }
    }

    /**
     * Fields and accessors share snake_case names (event_id, getEvent_id), so renaming a field
     * also means renaming its accessors to keep them matched.
     */
    public class EventDesc {
        private int flag;//0标示他是事件巡叉流程中显示的事件，1表示是其他的事件
        private String event_id;
        private String user_id;
        private String store_id;
        private String store_name;
        /**
         * Public with no accessor, unlike the other fields, so code reads and writes video_url
         * directly.
         */
        public String video_url;
        private String event_type;
        private String event_type_name;
        private String alias;//巡查别名
        /**
         * event_status and life_status are both kept as strings; this class does not convert or
         * check their values.
         */
        private String event_status;
        private String life_status;
        /**
         * Times are kept as strings in whatever form they arrive; no parsing happens here.
         */
        private String create_time;
        private String screenshot_time;
        private String pic_id;
        private String pic_url;
        /**
         * Handling data reuses EventDetailEntity.EventHandle, so a change to that type also
         * changes the shape of this list entry.
         */
        private EventDetailEntity.EventHandle handle;
        /**
         * rp_id and is_rp have getters but no setters, so outside code cannot assign them through
         * this class's methods.
         */
        private String rp_id;
        private boolean is_rp;//是否有悬赏数据

        /**
         * user_list holds EventDetailEntity.EventUserInfo entries, while real_name, mobile and
         * avatar below sit directly on the entry as single strings.
         */
        private List<EventDetailEntity.EventUserInfo> user_list;
        private String real_name;
        private String mobile;
        private String avatar;

        /**
         * Properties reuse EventDetailEntity.EventProperty, the same type the detail response
         * uses.
         */
        private List<EventDetailEntity.EventProperty> property_list;

        /**
         * pic_info can hold several pictures per event, alongside the single pic_id and pic_url
         * fields above.
         */
        private List<EventPicInfo> pic_info;
        private ScoreInfo score;

        public List<EventPicInfo> getPic_info() {
            return pic_info;
        }

        public void setPic_info(List<EventPicInfo> pic_info) {
            this.pic_info = pic_info;
        }

        public ScoreInfo getScore() {
            return score;
        }

        public void setScore(ScoreInfo score) {
            this.score = score;
        }

        public String getScreenshot_time() {
            return screenshot_time;
        }

        public void setScreenshot_time(String screenshot_time) {
            this.screenshot_time = screenshot_time;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<EventDetailEntity.EventUserInfo> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<EventDetailEntity.EventUserInfo> user_list) {
            this.user_list = user_list;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public String getEvent_type_name() {
            return event_type_name;
        }

        public void setEvent_type_name(String event_type_name) {
            this.event_type_name = event_type_name;
        }

        public String getEvent_status() {
            return event_status;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setEvent_status(String event_status) {
            this.event_status = event_status;
        }

        public String getLife_status() {
            return life_status;
        }

        public void setLife_status(String life_status) {
            this.life_status = life_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public EventDetailEntity.EventHandle getHandle() {
            return handle;
        }

        public void setHandle(EventDetailEntity.EventHandle handle) {
            this.handle = handle;
        }

        public List<EventDetailEntity.EventProperty> getProperty_list() {
            return property_list;
        }

        public void setProperty_list(List<EventDetailEntity.EventProperty> property_list) {
            this.property_list = property_list;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Returns is_rp under a different name, so search for is_rp rather than rewardState when
         * tracing this value; it is false until filled in.
         */
        public boolean getRewardState() {
            return is_rp;
        }

        public String getRp_id() {
            return rp_id;
        }
    }

    /**
     * Serializable so it can be put in an Intent or Bundle. As a static nested class it holds no
     * reference to an enclosing EventListEntity, so only its own fields are written out.
     */
    public static class EventPicInfo implements Serializable {
        private String device_property_id;
        private String alias;
        private String channel_id;
        private String device_auto_id;
        /**
         * Public like EventDesc.video_url and without accessors. Because the class is
         * Serializable, every non-transient field is written out, video_url included; adding a
         * field whose type is not Serializable would make serialization throw
         * NotSerializableException.
         */
        public String video_url;
        private String pic_id;
        private String pic_url;
        private String screenshot_time;

        public String getDevice_property_id() {
            return device_property_id;
        }

        public void setDevice_property_id(String device_property_id) {
            this.device_property_id = device_property_id;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }


        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getScreenshot_time() {
            return screenshot_time;
        }

        public void setScreenshot_time(String screenshot_time) {
            this.screenshot_time = screenshot_time;
        }
    }

    /**
     * Inner class holding scores as strings, so get_score and total must be parsed before
     * arithmetic or comparison; compared as raw strings, "10" sorts before "9".
     */
    public class ScoreInfo {
        private String type;
        private String get_score;
        private String total;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGet_score() {
            return get_score;
        }

        public void setGet_score(String get_score) {
            this.get_score = get_score;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
