/*
 * Holds a paged store ranking by traffic, stay time and growth, plus a Lower block with a count
 * and a string of store ids.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreAreaRankResponse extends BaseEntity {
    public Data data;

    public static class Data {
        public String total;
        public String has_more;
        public List<Store> list;
        public Lower lower;
    }

    public static class Lower {
        public String num;
        public String store_ids;
    }

    public static class Store {
        public String passenger_num;
        public String increase_rate;
        public String store_id;
        public String store_name;
        /**
         * avg_stay is a float while the other figures are strings, so it can be compared or sorted
         * without parsing.
         */
        public float avg_stay;
        public String total_stay;
        public String avg_num;
    }
}
