/*
 * Holds a response whose data lists per-store push rule records, each carrying its notification
 * rule as a JSON string in rule_json.
 */
package com.dramerio.model.thridpart.http.manager.message.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 顾客类型列表
 */
public class CustomerMessagePushConfigEntity extends BaseEntity {

    public List<CustomerMessagePushConfigBean> data;

    public static class CustomerMessagePushConfigBean implements Serializable {

        public String id;
        public String store_id;
        public String b_auto_id;
        public String rule_type;//规则定义唯一type
        public String rule_json;//规则短信通知配置json
        public String create_time;
        public String last_update_real_name;
        public String last_update_date;
        public String last_update_user_id;
        /**
         * Kept as a String, so enabled and disabled are compared as the texts "0" and "-1".
         */
        public String status;//启用状态：0启用；-1停用
    }
}
