/*
 * A BaseEntity whose data pairs a list of WechatVip records with total and new user counts, which
 * are strings and must be parsed before arithmetic.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WechatVipListEntity extends BaseEntity {

    public class Data {
        public String total_user_num;
        public List<WechatVip> list;
        public String new_user_num;
    }

    public Data data;

}
