/*
 * Holds a paged list of per-device entries in a response that extends BaseEntity. The outer object
 * wraps one Data, which carries the DeviceDetail list together with current and next cursor
 * strings and a total count string. Every value is kept as a String. getStay_time is the only
 * exception at read time: it divides the stored number by 3600 and rounds it to two decimals,
 * while its setter keeps the raw text.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrafficDeviceDetailResponse extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * TrafficDeviceDetailResponse.
     */
    public class Data {
        private ArrayList<DeviceDetail> data;
        /**
         * The cursor pair and the total count stay as text; nothing here parses them into numbers.
         */
        private String current_cursor;
        private String next_cursor;
        private String allcount;

        public ArrayList<DeviceDetail> getData() {
            return data;
        }

        public void setData(ArrayList<DeviceDetail> data) {
            this.data = data;
        }

        public String getCurrent_cursor() {
            return current_cursor;
        }

        public void setCurrent_cursor(String current_cursor) {
            this.current_cursor = current_cursor;
        }

        public String getNext_cursor() {
            return next_cursor;
        }

        public void setNext_cursor(String next_cursor) {
            this.next_cursor = next_cursor;
        }

        public String getAllcount() {
            return allcount;
        }

        public void setAllcount(String allcount) {
            this.allcount = allcount;
        }
    }

    /**
     * Figures for one device within a store: identifiers in device_* and cardevice_* pairs, an
     * alias, and count strings that the getters return unchanged.
     */
    public class DeviceDetail {
        private String store_id;
        private String group_name;
        private String device_auto_id;
        private String device_id;
        private String cardevice_auto_id;
        private String cardevice_id;
        private String alias;
        private String stay_time;
        private String first;
        private String firstplus;
        private String all;
        private String store_all;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getCardevice_auto_id() {
            return cardevice_auto_id;
        }

        public void setCardevice_auto_id(String cardevice_auto_id) {
            this.cardevice_auto_id = cardevice_auto_id;
        }

        public String getCardevice_id() {
            return cardevice_id;
        }

        public void setCardevice_id(String cardevice_id) {
            this.cardevice_id = cardevice_id;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        /**
         * Null or an empty string is returned unchanged; otherwise the text is parsed as a float,
         * divided by 3600 and rounded half up to two places, so "5400" gives 1.5f and returns
         * "1.5", and "1000" gives about 0.2778 and returns "0.28".
         */
        public String getStay_time() {
            if (!TextUtils.isEmpty(stay_time)) {
                // The float quotient is widened to double before wrapping, so the BigDecimal holds
                // its exact binary value; text that is not a number throws NumberFormatException
                // here.
                BigDecimal bigDecimal = new BigDecimal((Float.parseFloat(stay_time) / 3600));
                // Converting back through doubleValue drops trailing zeros, so "3600" yields "1.0"
                // rather than "1.00".
                return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            return stay_time;
        }

        public void setStay_time(String stay_time) {
            this.stay_time = stay_time;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getFirstplus() {
            return firstplus;
        }

        public void setFirstplus(String firstplus) {
            this.firstplus = firstplus;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getStore_all() {
            return store_all;
        }

        public void setStore_all(String store_all) {
            this.store_all = store_all;
        }
    }
}
