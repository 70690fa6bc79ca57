/*
 * Holds a per-month period query response; beans match the per-day shape except that month
 * replaces date, and every value stays a string.
 */
package com.dramerio.model.passengeranalyzer.http.entity.klcx;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 客流查询-同期按月
 */
public class KeliuStoreTimeMonthEntity extends BaseEntity {
    public List<StoreTimeMonthBean> data;

    public static class StoreTimeMonthBean {
        public String month;
        public String enter_count;
        public String average_enter_count;
        public String pct;
        public String unit_price;
        public String buy_rate;
        public String apr;
    }
}
