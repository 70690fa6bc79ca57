/*
 * Holds a list of hourly rows with first, firstplus, second and secondplus counts as strings,
 * keyed by hour.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerHtkbhqsByHourEntity extends MemeberBaseEntity {
    public List<HtkbhqsByHourBean> data;
    public class HtkbhqsByHourBean {
        public String first;
        public String hour;
        public String firstplus;
        public String second;
        public String secondplus;
    }
}
