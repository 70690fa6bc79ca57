/*
 * Gson target for the open_phone reply. Its data object holds one device record of identifiers and
 * timestamps, all kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.phonelive.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PhoneInfoEntity extends BaseEntity {

    public Data data;

    public class Data {
        public String b_auto_id;
        public String create_time;
        public String device_auto_id;
        public String id;
        public String last_update_time;
        public String phone_device_sn;
        public String sn;
        public String user_id;
    }
}
