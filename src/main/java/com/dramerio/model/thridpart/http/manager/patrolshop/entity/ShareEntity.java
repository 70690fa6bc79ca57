/*
 * Wraps the single url returned in data for sharing.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class ShareEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String url;
    }
}
