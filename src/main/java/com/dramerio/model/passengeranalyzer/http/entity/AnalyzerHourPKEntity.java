/*
 * Holds an hourly comparison response as one entry per store, each pairing a store_id with hour
 * items that reuse AnalyzerHourEntity's item type.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * PK对比（小时）：每个门店一项，各带按小时的进店、出店、过店数
 */
public class AnalyzerHourPKEntity extends BaseEntity {
    public List<StoreHour> data;

    public static class StoreHour {
        public String store_id;
        public List<AnalyzerHourEntity.AnalyzerHourItem> list;
    }
}
