/*
 * Parsed daily distribution of abnormal counts: one AnalysisDayData per day, with totals as
 * Strings and a per-type breakdown that reuses AnalysisOverviewEntity's item class.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 异常分析 日分布 数据
 */
public class AnalysisDayEntity  extends BaseEntity {

    public List<AnalysisDayData> data;

    public class AnalysisDayData{
        public String day;//日期 例如  9月15日
        public String total_cnt;//异常总次数
        public String total_trade_cnt;//总订单数
        public List<AnalysisOverviewEntity.AnalysisAbnormalItem> unusual_list;//各种异常总数
    }
}
