/*
 * Response wrapper carrying one EventCountItem plus a client-side success flag.
 */
package com.dramerio.model.thridpart.http.manager.event;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EventCountEntity extends BaseEntity {
    public boolean isSuccess;
    public EventCountItem data;
}
