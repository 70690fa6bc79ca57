/*
 * Holds the same metric set as KeliuStatisticsAllDateEntity, but each row is keyed by store_id and
 * store_name instead of a date. All values are strings, so callers parse counts and amounts
 * themselves, and a field absent from the reply is null.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KeliuStatisticsAllStoreEntity extends BaseEntity {
    public Data data;
    public static class Data{
        public List<Items> items;
        public String current_count;
    }
    public static class Items{
        public String store_id;
        public String store_name;
        public String pass_count;
        public String enter_count;
        public String pct;
        public String invoice_count;
        public String buy_rate;
        public String amount;
        public String unit_price;
        public String commodity_count;
        public String pcr;
        public String apr;
    }
}
