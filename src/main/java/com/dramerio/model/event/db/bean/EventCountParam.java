/*
 * Plain holder of public string fields, all null by default, with no behaviour.
 */
package com.dramerio.model.event.db.bean;

public class EventCountParam {

    public String store_ids;
    public String start_time;
    public String end_time;
    public String eventType;
    public String property_ids;
}
