/*
 * Gson target for the create_phone_sn reply. Its data holds a device_auto_id and an sn.
 */
package com.dramerio.model.thridpart.http.manager.phonelive.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PhoneLiveCreateEntity extends BaseEntity {

    public PhoneLiveCreateData data;

    public class PhoneLiveCreateData {
        public String device_auto_id;
        public String sn;
    }
}
