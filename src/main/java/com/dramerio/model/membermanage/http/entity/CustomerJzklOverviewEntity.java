/*
 * Holds one overview object of string metrics such as base, pass count, stay time, trade count and
 * staff and store performance, plus a nested rate pair.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CustomerJzklOverviewEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public String base;
        public String all;
        public String staff_performance;
        public String stay_time;
        public String firstplus;
        public String pass_count;
        public String stay_avg;
        public String member;
        public String first;
        public String trade_count;
        public String store_performance;

        /**
         * Holds the all and pass_count rates; it is null when never assigned, so check it before
         * reading.
         */
        public Rate rate;
    }

    public static class Rate {
        public String all;
        public String pass_count;
    }
}
