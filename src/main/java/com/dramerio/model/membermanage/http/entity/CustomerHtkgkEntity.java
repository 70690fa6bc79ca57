/*
 * Holds one summary object with store count, all and firstplus as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class CustomerHtkgkEntity extends MemeberBaseEntity {
    public HtkgkBean data;
    public class HtkgkBean {
        public String store_count;
        public String all;
        public String firstplus;
    }
}
