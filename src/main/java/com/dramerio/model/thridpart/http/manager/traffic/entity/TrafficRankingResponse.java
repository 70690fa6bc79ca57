/*
 * Carries a paged ranking list in a response that wraps one Data holding Ranking entries, current
 * and next cursor strings and a total count string. Ranking returns the store id, group name and
 * count strings as given. Like the per-device entries, it converts stay_time only when the value
 * is read.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrafficRankingResponse extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Same paging shape as the device detail response, but it lists Ranking entries; as a
     * non-static inner class it needs an enclosing TrafficRankingResponse.
     */
    public class Data {
        private ArrayList<Ranking> data;
        private String current_cursor;
        private String next_cursor;
        private String allcount;

        public ArrayList<Ranking> getData() {
            return data;
        }

        public void setData(ArrayList<Ranking> data) {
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
     * Unlike DeviceDetail it has no device fields and no store_all, only per-store figures.
     */
    public class Ranking {
        private String group_name;
        private String store_id;
        private String stay_time;
        private String first;
        private String firstplus;
        private String all;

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
         * Null or empty text is returned as stored; any other text is parsed as a float, divided
         * by 3600 and rounded half up to two decimals, so "7200" returns "2.0" and "1800" returns
         * "0.5".
         */
        public String getStay_time() {
            if (!TextUtils.isEmpty(stay_time)) {
                BigDecimal bigDecimal = new BigDecimal((Float.parseFloat(stay_time) / 3600));
                return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            return stay_time;
        }

        /**
         * Stores the raw text; the conversion runs on every read, so setting a converted value
         * back would divide it again.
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
    }
}
