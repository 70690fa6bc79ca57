/*
 * Response with a success flag and a list of event source items.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EventSourceEntity extends BaseEntity {
    public boolean isSuccess;
    /**
     * Starts as an empty list, so it is non-null unless it is replaced.
     */
    public List<EventSourceItem> data = new ArrayList<EventSourceItem>();
}
