/*
 * Carries a paged list of per-store entries, each for one date, in a response that wraps one Data
 * holding StoreDetail items with cursor and total count strings. StoreDetail returns the store id,
 * group name, date and count fields as stored, and adds day_all beside all. It converts stay_time
 * only when the value is read.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrafficStoreDetailResponse extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class; an instance needs an enclosing TrafficStoreDetailResponse.
     */
    public class Data {
        /**
         * Null until set; the getter returns this same list, so a caller's changes show up in this
         * object.
         */
        private ArrayList<StoreDetail> data;
        private String current_cursor;//	当前游标
        private String next_cursor;//	下一页的游标
        private String allcount;//	总数据量

        public ArrayList<StoreDetail> getData() {
            return data;
        }

        public void setData(ArrayList<StoreDetail> data) {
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
     * Also non-static; date and day_all are what set it apart from the ranking and device entries.
     */
    public class StoreDetail {
        private String store_id;
        private String group_name;
        private String date;
        private String stay_time;
        private String first;
        private String firstplus;
        private String all;
        private String day_all;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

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

        /**
         * Empty or null text is returned as is; otherwise the float value divided by 3600 is
         * rounded half up to two places and printed via double, so "9000" returns "2.5" and "100"
         * returns "0.03" (about 0.0278 rounds up).
         */
        public String getStay_time() {
            if (!TextUtils.isEmpty(stay_time)) {
                // Text that cannot be parsed throws NumberFormatException from Float.parseFloat.
                BigDecimal bigDecimal = new BigDecimal((Float.parseFloat(stay_time) / 3600));
                return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            return stay_time;
        }

        /**
         * Keeps the raw value, so reading the value and setting it back would apply the division
         * twice.
         */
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

        public String getDay_all() {
            return day_all;
        }

        public void setDay_all(String day_all) {
            this.day_all = day_all;
        }
    }
}
