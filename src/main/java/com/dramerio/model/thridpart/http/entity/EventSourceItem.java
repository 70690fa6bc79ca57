package com.dramerio.model.thridpart.http.entity;

/**
 * A single event type, given as an id and a name.
 */
public class EventSourceItem {
    public String event_type_id;
    public String event_type_name;
}
