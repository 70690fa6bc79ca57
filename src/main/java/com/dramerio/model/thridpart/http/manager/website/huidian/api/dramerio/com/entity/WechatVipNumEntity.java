/*
 * A BaseEntity whose data carries only the total and new user counts, both as strings.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class WechatVipNumEntity extends BaseEntity {

    public class Obj {
        public String total_user_num;
        public String new_user_num;
    }

    public Obj data;

}
