/*
 * Holds per-store rows of member-binding figures, each value a string, in a public list that is
 * null until filled.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

/**
 * 门店会员绑定分布
 */
public class StoreBindDistributeEntity extends BaseEntity {

    public ArrayList<StoreBindDistributeBean> data;

    public static class StoreBindDistributeBean {
        public String arrive_customer;   // 到店会员
        public String shopping_guider;     // 导购员
        public String bind_customer;       // 绑定会员
        /**
         * The rate is stored as text next to its inputs. Nothing here computes it from
         * bind_customer or checks that the two agree.
         */
        public String bind_rate;         // 绑定率
        public String store_name;              // 门店名字
        public String avg_bind;             // 人均每天绑定
        public String store_id;             // 门店Id
    }
}
