/*
 * Holds a per-week period query response; beans match the per-day shape with a week field in place
 * of date, and values are unparsed strings.
 */
package com.dramerio.model.passengeranalyzer.http.entity.klcx;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 客流查询-同期按周
 */
public class KeliuStoreTimeWeekEntity extends BaseEntity {
    public List<StoreTimeWeekBean> data;

    public static class StoreTimeWeekBean {
        public String week;
        public String enter_count;
        public String average_enter_count;
        public String pct;
        public String unit_price;
        public String buy_rate;
        public String apr;
    }
}
