/*
 * Holds an audit id, an audit result and an event id, all as strings.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventHandlEntity extends BaseEntity {
    public String audit_id;
    public String audit_result;
    public String event_id;
}
