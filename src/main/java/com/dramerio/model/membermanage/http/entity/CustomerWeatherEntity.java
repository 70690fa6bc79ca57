/*
 * Holds a list of weather rows, each with an id, temperature, weather, wind, city name, add date
 * and a url, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CustomerWeatherEntity extends BaseEntity{

    public List<CustomerWeatherBean> data;

    public static class CustomerWeatherBean {

        public String id;
        public String temperature;
        public String weather;
        public String wind;
        public String city_name;
        public String add_date;
        public String url;
    }
}
