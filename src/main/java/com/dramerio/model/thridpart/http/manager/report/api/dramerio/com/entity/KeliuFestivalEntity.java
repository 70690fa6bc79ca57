/*
 * Gson target: data holds current_count and a list of Items, each a date with type, title, weekend
 * and a list of festivals.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KeliuFestivalEntity extends BaseEntity {
    public Data data;
    public static class Data{
        public String current_count;
        public List<Items> items;
    }
    public static class Items{
        public String date;
        public String type;
        public String title;
        public String weekend;
        public List<String> festivals;
        /**
         * Lets callers build an item with only its date set; every other field stays null.
         */
        public Items(String date) {
            this.date = date;
        }
    }
}
