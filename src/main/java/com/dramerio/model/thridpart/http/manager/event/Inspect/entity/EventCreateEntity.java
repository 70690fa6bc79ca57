/*
 * Response whose data object carries one event_id string.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventCreateEntity extends BaseEntity {
    public Obj data;
    public class Obj{
        public String event_id;
    }
}
