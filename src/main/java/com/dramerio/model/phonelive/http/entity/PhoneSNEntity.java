/*
 * Response body for SN creation, carrying the generated sn and its device_auto_id.
 */
package com.dramerio.model.phonelive.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PhoneSNEntity extends BaseEntity {
    public Data data;

    public class Data {
        public String device_auto_id;
        public String sn;
    }
}
