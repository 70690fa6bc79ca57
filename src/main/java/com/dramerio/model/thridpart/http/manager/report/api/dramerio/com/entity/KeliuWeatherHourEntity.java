/*
 * Per-store hourly temperatures: each Items entry has a store id, a name and a list of Weathers
 * pairs of hour and temperature. Both are strings, unlike the int hour in HourItem.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class KeliuWeatherHourEntity extends BaseEntity {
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
        public String hour;
        public String temperature;
    }
}
