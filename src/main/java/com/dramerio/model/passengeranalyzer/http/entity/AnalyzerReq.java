/*
 * Carries the query for a traffic request: a start and end time, the stores, and the entry and
 * pass devices to count, plus visdevice. Nothing here checks that the times are ordered or that
 * any field is filled, and every field stays null until its setter runs.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AnalyzerReq extends BaseEntity {
    private String start_time;
    private String end_time;
    /**
     * Each plural field holds all its ids in one String, so joining several ids, and the separator
     * used, is up to the caller.
     */
    private String store_ids;
    private String entry_device_ids;
    private String pass_device_ids;
    private String visdevice;

    public String getVisdevice() {
        return visdevice;
    }

    public void setVisdevice(String visdevice) {
        this.visdevice = visdevice;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStore_ids() {
        return store_ids;
    }

    public void setStore_ids(String store_ids) {
        this.store_ids = store_ids;
    }

    public String getEntry_device_ids() {
        return entry_device_ids;
    }

    public void setEntry_device_ids(String entry_device_ids) {
        this.entry_device_ids = entry_device_ids;
    }

    public String getPass_device_ids() {
        return pass_device_ids;
    }

    public void setPass_device_ids(String pass_device_ids) {
        this.pass_device_ids = pass_device_ids;
    }
}
