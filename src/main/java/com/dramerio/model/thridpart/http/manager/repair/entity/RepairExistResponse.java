/*
 * Gson target for the order lookup reply; data holds order_no, contact_user, contact_phone and
 * create_time, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.repair.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class RepairExistResponse extends BaseEntity {

    public Data data;

    public static class Data {
        public String order_no;
        public String contact_user;
        public String contact_phone;
        public String create_time;
    }
}
