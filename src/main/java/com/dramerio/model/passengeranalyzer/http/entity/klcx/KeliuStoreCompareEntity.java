/*
 * Holds a store-comparison query response: one bean per store with its name, entry count and the
 * pct, unit_price, buy_rate and apr values, all as raw strings left for the caller to parse.
 */
package com.dramerio.model.passengeranalyzer.http.entity.klcx;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 客流查询-门店对比，每个门店一项
 */
public class KeliuStoreCompareEntity extends BaseEntity {
    public List<StoreCompareBean> data;

    public static class StoreCompareBean {
        public String store_name;
        public String enter_count;
        public String pct;
        public String unit_price;
        public String buy_rate;
        public String apr;
    }
}
