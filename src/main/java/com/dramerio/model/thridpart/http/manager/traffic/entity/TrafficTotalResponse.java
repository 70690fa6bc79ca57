/*
 * Response with one Total record of stay_time, first, firstplus and all strings, each returned
 * exactly as stored.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class TrafficTotalResponse extends BaseEntity {

    /**
     * Null until set, so callers must check it before reading its fields.
     */
    private Total data;

    public Total getData() {
        return data;
    }

    public void setData(Total data) {
        this.data = data;
    }

    public class Total {
        private String stay_time;
        private String first;
        private String firstplus;
        private String all;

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
         * Unlike the list entries in the other traffic responses, this getter returns stay_time
         * raw, without dividing by 3600 or rounding.
         */
        public String getStay_time() {
            return stay_time;
        }

        public void setStay_time(String stay_time) {
            this.stay_time = stay_time;
        }
    }
}
