/*
 * Holds event-list query parameters as public fields. Most strings default to empty and count
 * defaults to 0.
 */
package com.dramerio.model.event.db.bean;

public class QueryEventListParameterBean {
    public String type = "";
    public String cursor = "";
    public String currentCursor = "";
    public int count;
    public String start_time = "";
    public String end_time = "";
    public String handle_status = "";
    public String store_name = "";
    public String handler_name = "";
    public String property_ids = "";
    public String pic_id = "";
    public String store_ids = "";
    public String event_type_ids = "";
    /**
     * handleStatus and expiration_status have no initializer, so they start as null, unlike the
     * empty-string fields above.
     */
    public String handleStatus;
    public String expiration_status;
}
