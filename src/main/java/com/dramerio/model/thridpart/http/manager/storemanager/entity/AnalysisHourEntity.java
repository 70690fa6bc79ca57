/*
 * Parsed hourly distribution: one entry per hour label, holding the abnormal count and the order
 * count, both as Strings.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 异常分析 时分布 数据
 */
public class AnalysisHourEntity  extends BaseEntity {
    public List<AnalysisHourData> data;

    public class AnalysisHourData {
        public String hour;//时间  10:00
        public String unusual_cnt;//异常总数
        public String unusual_trade_cnt;//总订单数
    }
}
