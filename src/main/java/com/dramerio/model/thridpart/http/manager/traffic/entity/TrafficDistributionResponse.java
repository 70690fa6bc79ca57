/*
 * Holds traffic totals per store under data.items, each Distribution giving store id and name,
 * counts and stay time as strings.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 各门店的车流汇总
 */
public class TrafficDistributionResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Data has no getter, so callers read items directly.
         */
        public ArrayList<Distribution> items;
    }

    public static class Distribution {
        public String store_id;
        public String store_name;
        /**
         * all, first and firstplus are stored as the server sends them; this class does no parsing
         * or summing.
         */
        public String all;
        public String first;
        public String firstplus;
        public String stay_time;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAll() {
            return all;
        }

        public String getFirst() {
            return first;
        }

        public String getFirstplus() {
            return firstplus;
        }

        public String getStay_time() {
            return stay_time;
        }
    }
}
