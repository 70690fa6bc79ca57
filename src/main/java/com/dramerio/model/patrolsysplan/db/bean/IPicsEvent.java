/*
 * Defines read and write access to a picture event's string fields and its ordered property list,
 * including a single string built from the property names.
 */
package com.dramerio.model.patrolsysplan.db.bean;

import java.util.List;

public interface IPicsEvent {

    void setEventID(String event_id);
    String getEventID();
    void setEventType(String event_type);
    String getEventType();
    void setEventStatus(String event_status);
    String getEventStatus();
    void setUserID(String user_id);
    String getUserID();
    void setStoreID(String store_id);
    String getStoreID();
    void setStoreName(String store_name);
    String getStoreName();
    void setCreateTime(String create_time);
    String getCreateTime();
    void setPicID(String pic_id);
    String getPicID();
    void setPicUrl(String pic_url);
    String getPicUrl();
    void addPropertyList(String property_id, String property_name);
    /**
     * Typed with the concrete inner class CPicsEvent.CPicsProperty, so any implementation needs a
     * CPicsEvent instance to create the elements.
     */
    List<CPicsEvent.CPicsProperty> getPropertyList();
    String getPropertyName();
}
