/*
 * Describes a paged commodity list response: a BaseEntity whose Data holds paging counters as
 * strings and a list of Items, each with store and commodity details, an Extra of tread values and
 * a list of image strings.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ScanOverlayCommodityListEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String total_count;
        public String page_count;
        public String current_page;
        public String current_count;
        public String prev_page;
        public String next_page;
        /**
         * Starts as an empty list rather than null, so a freshly built Data can be iterated at
         * once.
         */
        public List<Item> items = new ArrayList<>();

    }

    public static class Item {
        public String id;
        public String store_id;
        public String store_name;
        public String store_code;
        public String commodity_id;
        public String commodity_name;
        public String create_time;
        /**
         * Extra and images are also created eagerly, so a new Item never holds null for them.
         */
        public Extra extra = new Extra();
        public List<String> images = new ArrayList<>();
    }

   public static class Extra {
        public String tread_pattern;
        public String tread_size;
    }
}
