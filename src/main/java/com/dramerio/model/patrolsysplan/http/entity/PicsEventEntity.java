/*
 * Holds the events linked to one picture: each PicsEvent carries event, store, user and picture
 * identifiers, a type, a status, a creation time and its own list of property id and name pairs.
 * Every field is a raw string read through getters, so no parsing of time, type or status happens
 * here.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * /event/event_list_by_pic_id 返回的图片关联事件列表
 */
public class PicsEventEntity extends BaseEntity {
    private List<PicsEvent> data;

    public List<PicsEvent> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing PicsEventEntity.
     */
    public class PicsEvent {
        private String event_id;
        private String event_type;
        private String event_status;
        private String store_id;
        private String store_name;
        private String user_id;
        private String pic_id;
        private String pic_url;
        private String create_time;
        /**
         * Null unless filled, since nothing here initialises it.
         */
        private List<PicsProperty> property_list;

        public String getEvent_id() {
            return event_id;
        }

        public String getEvent_type() {
            return event_type;
        }

        public String getEvent_status() {
            return event_status;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getPic_id() {
            return pic_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<PicsProperty> getProperty_list() {
            return property_list;
        }
    }

    /**
     * Same id and name shape as AttributeEntity.Data, but a separate type.
     */
    public class PicsProperty {
        private String property_id;
        private String property_name;

        public String getProperty_id() {
            return property_id;
        }

        public String getProperty_name() {
            return property_name;
        }
    }
}
