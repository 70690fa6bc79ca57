/*
 * Response body for a phone info request, whose data field holds a PhoneSNEntity.Data carrying
 * device_auto_id and sn.
 */
package com.dramerio.model.phonelive.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PhoneInfoEntity extends BaseEntity {

    public PhoneSNEntity.Data data;

    public class Data {
        public String id;
        public String phone_device_sn;
        public String device_auto_id;
        public String user_id;
        public String b_auto_id;
        public String sn;
        public String create_time;
        public String last_update_time;
    }

}
