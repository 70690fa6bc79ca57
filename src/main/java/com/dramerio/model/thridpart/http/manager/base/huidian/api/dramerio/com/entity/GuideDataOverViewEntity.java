/*
 * A response model whose data carries summary figures for guide-customer binding. Every figure is
 * a string, so callers must parse values before comparing or summing them.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class GuideDataOverViewEntity extends BaseEntity {

    public GuideDataOverViewBean data;

    public static class GuideDataOverViewBean {
        public String bind_rate; //绑定率
        public String avg_bind_customer; //平均绑定顾客数
        public String bind_guide_customers; //已绑定顾客数
        public String total_customers; //总顾客
        public String shopping_guiders; //参与导购员数


    }


}
