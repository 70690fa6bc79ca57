/*
 * Gson target: data holds current_count and a list of stores with store_id, store_name,
 * enter_count and buy_rate. Every value is kept as a string, so callers must parse the numbers
 * themselves.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KeliuSortEntity extends BaseEntity {
    public Data data;
    public static class Data{
        public String current_count;
        public  List<Items> items;
    }
    public static class Items{
        public String store_id;
        public String store_name;
        public String enter_count;
        public String buy_rate;
    }
}
