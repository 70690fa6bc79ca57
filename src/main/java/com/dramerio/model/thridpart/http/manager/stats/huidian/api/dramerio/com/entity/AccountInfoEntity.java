/*
 * Gson target for the base-info reply, whose data object holds business name and creation time as
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 获取账户基本信息
 */
public class AccountInfoEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String business_name;
        public String create_time;

    }

}
