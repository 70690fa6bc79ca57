/*
 * Wraps the identifiers of the course currently being broadcast, sn and device_auto_id included as
 * sent; getData() returns them unchanged.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 正在直播的课程
 */
public class LiveResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String id;
        public String sn;
        public String device_auto_id;
    }
}
