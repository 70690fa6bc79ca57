/*
 * Holds one picture event as plain string fields, set and read through the IPicsEvent accessors,
 * plus an ordered list of properties attached to it. Properties can only be added through
 * addPropertyList, which wraps each id and name pair in the inner CPicsProperty class.
 * getPropertyList exposes that same list, and getPropertyName joins the names into one display
 * string.
 */
package com.dramerio.model.patrolsysplan.db.bean;

import java.util.ArrayList;
import java.util.List;

public class CPicsEvent implements IPicsEvent {

    private String event_id;
    private String event_type;
    private String event_status;
    private String user_id;
    private String store_id;
    private String store_name;
    private String create_time;
    private String pic_id;
    private String pic_url;
    /**
     * Starts empty rather than null, so getPropertyList and getPropertyName work before any
     * property is added. The list keeps insertion order and allows duplicates.
     */
    private List<CPicsProperty> property_list = new ArrayList<>();

    @Override
    public void setEventID(String event_id) {
        this.event_id = event_id;
    }

    @Override
    public String getEventID() {
        return event_id;
    }

    @Override
    public void setEventType(String event_type) {
        this.event_type = event_type;
    }

    @Override
    public String getEventType() {
        return event_type;
    }

    @Override
    public void setEventStatus(String event_status) {
        this.event_status = event_status;
    }

    @Override
    public String getEventStatus() {
        return event_status;
    }

    @Override
    public void setUserID(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @Override
    public void setStoreID(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getStoreID() {
        return store_id;
    }

    @Override
    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setPicID(String pic_id) {
        this.pic_id = pic_id;
    }

    @Override
    public String getPicID() {
        return pic_id;
    }

    @Override
    public void setPicUrl(String pic_url) {
        this.pic_url = pic_url;
    }

    @Override
    public String getPicUrl() {
        return pic_url;
    }

    /**
     * Appends a new CPicsProperty without checking for an existing id, so adding the same pair
     * twice stores it twice.
     */
    @Override
    public void addPropertyList(String property_id, String property_name) {
        property_list.add(new CPicsProperty(property_id, property_name));
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds or removes items changes this
     * event's list.
     */
    @Override
    public List<CPicsProperty> getPropertyList() {
        return property_list;
    }

    /**
     * Appends each name followed by two spaces, so the names Door and Shelf give "Door  Shelf  "
     * with a trailing gap. An empty list gives an empty string, and a null name is appended as the
     * text null.
     */
    @Override
    public String getPropertyName() {
        StringBuilder sb = new StringBuilder();
        for (CPicsProperty property : property_list) {
            sb.append(property.getPropertyName()).append("  ");
        }
        return sb.toString();
    }

    /**
     * Non-static inner class, so each instance needs an enclosing CPicsEvent, and code outside
     * this class must create it as event.new CPicsProperty(...). The no-argument constructor
     * leaves both fields null.
     */
    public class CPicsProperty {
        private String property_id;
        private String property_name;

        public CPicsProperty() {
        }

        public CPicsProperty(String property_id, String property_name) {
            this.property_id = property_id;
            this.property_name = property_name;
        }

        public String getPropertyID() {
            return property_id;
        }

        public void setPropertyID(String property_id) {
            this.property_id = property_id;
        }

        public String getPropertyName() {
            return property_name;
        }

        public void setPropertyName(String property_name) {
            this.property_name = property_name;
        }
    }
}
