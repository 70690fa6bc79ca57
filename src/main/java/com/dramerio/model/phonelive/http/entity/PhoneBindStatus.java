/*
 * Response body for a phone bind-status query; getBindState reports true only when data is present
 * and its status is "1".
 */
package com.dramerio.model.phonelive.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PhoneBindStatus extends BaseEntity {

    public Data data;

    public boolean getBindState(){
        if(data != null && data.status.equals("1")) {
            return true;
        }else {
            return false;
        }
    }

    public class Data {
        public String store_id;
        public String status;
    }
}
