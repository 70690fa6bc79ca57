/*
 * Wraps the event_id returned in data after an event is added.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventAddEntity extends BaseEntity {

    public EventAddData data;

    public class EventAddData {
        public String event_id;
    }
}
