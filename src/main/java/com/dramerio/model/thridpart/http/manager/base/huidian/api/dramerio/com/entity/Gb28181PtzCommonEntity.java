/*
 * A response model whose data carries a real name, user id and user name, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class Gb28181PtzCommonEntity extends BaseEntity {

    public Gb28181PtzCommonData data;

    public class Gb28181PtzCommonData {
        public String real_name;
        public String user_id;
        public String user_name;
    }
}
