/*
 * Holds a flat set of device and store counts in data, split into setting totals and their closed
 * and opened parts, plus alarm_count; every value is a string.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class MoveSummaryEntity extends BaseEntity {

    public MoveSummaryBean data;

    public static class MoveSummaryBean {
        public String device_count;
        public String setting_store_count;
        public String setting_device_count;
        public String setting_closed_store_count;
        public String setting_closed_device_count;
        public String setting_opened_device_count;
        public String alarm_count;
    }
}
