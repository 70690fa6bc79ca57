/*
 * Carries the trade-entry reminder setting (type) and whether trade data has been entered
 * (status), both as code strings.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class TradeEnterEntity extends BaseEntity {
    public TradeEnterData data;

    public static class TradeEnterData {
        public String type;//0 关闭，1不提示，2超过3天提示，3只要没录入过就提示
        public String status;// 0关闭，1未录入，2已录入
    }
}
