/*
 * Holds store overview figures as strings: passenger counts, a nested Rate with the same
 * pass_count/all pair, trade count, store and staff performance, and new versus returning customer
 * counts.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class NewOverviewResponse extends BaseEntity {
    public Data data;

    public static class Rate {
        public String pass_count;
        public String all;
    }

    public static class Data {
        public String pass_count;
        public String all;
        public String member;//老客
        public Rate rate;
        public String trade_count;
        public String store_performance;
        public String staff_performance;

        public String first;//新客
        public String firstplus;
        public String base;
    }
}
