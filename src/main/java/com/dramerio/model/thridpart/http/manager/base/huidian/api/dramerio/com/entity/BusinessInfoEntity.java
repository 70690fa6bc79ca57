/*
 * A response model whose data carries a username, a b_auto_id and nested business info with a
 * domain and an authentication flag, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class BusinessInfoEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String username;
        public String b_auto_id;
        public BusinessInfoBean business_info;
    }
    public static class BusinessInfoBean {
        public String b_domain;
        public String is_authed;
    }
}
