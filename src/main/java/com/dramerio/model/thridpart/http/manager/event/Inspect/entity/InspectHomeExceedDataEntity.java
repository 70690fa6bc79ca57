/*
 * Response of the pre-timeout statistics request; data holds one exceed count as a string.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class InspectHomeExceedDataEntity extends BaseEntity {
    public InspectHomeExceedData data;
    public class InspectHomeExceedData{
        public String exceed;
    }
}
