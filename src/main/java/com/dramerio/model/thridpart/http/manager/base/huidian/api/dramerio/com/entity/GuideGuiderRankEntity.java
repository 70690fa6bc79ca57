/*
 * A paged ranking of guides. data holds a has_more flag and a total, both as strings, and the list
 * of guides, each with its bound-customer count, name, store and ids.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuideGuiderRankEntity extends BaseEntity {

    public GuideGuiderRankBean data;

    public static class GuideGuiderRankBean {
        public String has_more; //1|0
        public String total;
        public List<GuideGuiderBean> list;
    }

    public static class GuideGuiderBean {
        public String bind_customer; //绑定顾客数
        public String realname; //导购员姓名
        public String store_name; //门店名
        public String store_id; //门店ID
        public String user_id; //导购员ID
    }


}
