/*
 * Response with a data object holding a list of Trend points, each with date, hour and count
 * strings; only stay_time is transformed, and only on read.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrafficTrendResponse extends BaseEntity {

    /**
     * Public field with no accessors, unlike the other responses here.
     */
    public Data data;

    /**
     * Static nested class, so it can be created without a response instance; Trend below is
     * non-static and needs one.
     */
    public static class Data {
        public ArrayList<Trend> items;
    }

    public class Trend {
        private String date;
        private String hour;
        private String first;
        private String firstplus;
        private String all;
        private String stay_time;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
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

        /**
         * Null or empty text is passed through; other text is parsed as a float, divided by 3600
         * and rounded half up to two places, so "4500" returns "1.25".
         */
        public String getStay_time() {
            if (!TextUtils.isEmpty(stay_time)) {
                BigDecimal bigDecimal = new BigDecimal((Float.parseFloat(stay_time) / 3600));
                return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            return stay_time;
        }

        public void setStay_time(String stay_time) {
            this.stay_time = stay_time;
        }
    }
}
