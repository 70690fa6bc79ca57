/*
 * Holds summary statistics in a public data field with no accessors; its AnalyzerData uses names
 * such as enter_count and invoice_count, not the total_ names of AnalyzerEntity.AnalyzerData.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 客流分析统计数据结构（该数据结构与客流分析基本数据不同，此处字段单独定义，不可并用）
 */

public class AnalyzerStatisticsEntity extends BaseEntity {
    public AnalyzerData data;

    public static class AnalyzerData {
        public String enter_count;//	进店人数
        public String amount;
        public String pass_count;//	过店人数
        public String commodity_count;//	购物人数
        public String invoice_count;//	小票数
        public String average_enter_count;
        public String apr;
        public String pcr;
        public String buy_rate;
        public String unit_price;// 客单价
        public String pct;


    }
}
