/*
 * Holds an event_id result and sets its code when it is built.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class KPCreateEventEntity extends BaseEntity {

    public Data data;

    /**
     * This is the only constructor, so every instance starts with the given code already set.
     */
    public KPCreateEventEntity(String _code) {
        setCode(_code);
    }

    public static class Data {

        public String event_id;
    }
}
