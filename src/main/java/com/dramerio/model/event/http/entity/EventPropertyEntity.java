/*
 * Response entity whose data is an EventDetailEntity.EventPropertyCategories, so property
 * categories share the type used by event details.
 */
package com.dramerio.model.event.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventPropertyEntity extends BaseEntity{
    private EventDetailEntity.EventPropertyCategories data;

    public EventDetailEntity.EventPropertyCategories getData() {
        return data;
    }

    public void setData(EventDetailEntity.EventPropertyCategories data) {
        this.data = data;
    }
}
