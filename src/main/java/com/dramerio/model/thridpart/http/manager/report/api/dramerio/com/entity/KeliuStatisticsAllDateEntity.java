/*
 * Gson target for rows keyed by date: data holds current_count and Items. Each item carries pass
 * and enter counts, invoice_count, amount, unit_price, commodity_count and the pct, buy_rate, pcr
 * and apr fields. Every field is a string, so a number must be parsed before arithmetic, and a
 * missing one is null.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KeliuStatisticsAllDateEntity extends BaseEntity {

    public Data data;
    public static class Data{
        public List<Items> items;
        public String current_count;
    }
    public static class Items{
        public String date;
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
