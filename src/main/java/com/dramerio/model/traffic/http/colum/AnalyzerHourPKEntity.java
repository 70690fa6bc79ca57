/*
 * Reply for the store comparison report: the shared code and msg plus one entry per store, each
 * pairing a store id with its own per-hour counts.
 */
package com.dramerio.model.traffic.http.colum;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 按门店分开的小时进店数，用于两店对比
 */
public class AnalyzerHourPKEntity extends BaseEntity {
    private List<StoreHour> data;

    public List<StoreHour> getData() {
        return data;
    }

    /**
     * One store's series; hours and counts use the same AnalyzerHourItem form as the single-store
     * report.
     */
    public static class StoreHour {
        private String store_id;
        private List<AnalyzerHourItem> list;

        public String getStore_id() {
            return store_id;
        }

        public List<AnalyzerHourItem> getList() {
            return list;
        }

        /**
         * The only setter, so the hourly list can be replaced after parsing while store_id stays
         * as received.
         */
        public void setList(List<AnalyzerHourItem> list) {
            this.list = list;
        }
    }
}
