/*
 * Parses the bind-status reply. getBindState is true only when data is present and its status is
 * exactly "1".
 */
package com.dramerio.model.thridpart.http.manager.phonelive.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PhoneBindStatus extends BaseEntity {

    public Data data;

    public boolean getBindState() {
        if (data != null && data.status.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public class Data {
        public String status;
        public String store_id;
    }
}
