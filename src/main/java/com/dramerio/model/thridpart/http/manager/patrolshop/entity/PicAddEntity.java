/*
 * Wraps the pic_id returned in data after a picture is added.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PicAddEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String pic_id;
    }
}
