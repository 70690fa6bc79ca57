/*
 * Gson target: data holds current_count and per-store Items. Each store has a list of Weathers
 * records giving city name and code, add_date, create and update times, type, wind, weather and
 * temperature. Every Weathers field is a string, including id and temperature, so numeric use
 * needs parsing.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KeliuWeatherEntity extends BaseEntity {
    public Data data;
    public static class Data{
        public String current_count;
        public List<Items> items;
    }
    public static class Items{
        public String store_id;
        public String store_name;
        public List<Weathers> weathers;
    }
    public static class Weathers{
        public String id;
        public String city_name;
        public String city_code;
        public String add_date;
        public String create_time;
        public String last_update_time;
        public String type;
        public String wind;
        public String weather;
        public String temperature;
    }
}
