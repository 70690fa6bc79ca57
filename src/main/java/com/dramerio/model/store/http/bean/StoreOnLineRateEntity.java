/*
 * Carries a success flag and one StoreCountDetail holding store, device and channel totals, online
 * counts and a rate, each in a plain and a c_-prefixed variant. The outer class extends BaseEntity
 * and adds the flag and the detail object. The detail object only stores values through getter and
 * setter pairs. Every figure except total_store_all is a String, so any sum or comparison needs
 * parsing by the caller.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StoreOnLineRateEntity extends BaseEntity {
    /**
     * The field is named isSuccess but its accessors are isSuccess() and setSuccess(), so
     * JavaBeans-style property mapping sees this property as success.
     */
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * Null until setData assigns it, so callers reading counts must check for that first.
     */
    private StoreCountDetail data;

    public StoreCountDetail getData() {
        return data;
    }

    public void setData(StoreCountDetail data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so Java code can only create one through an enclosing
     * StoreOnLineRateEntity instance.
     */
    public class StoreCountDetail {

        private String total_store;
        private String total_device;
        private String total_channel;
        private String online_store;
        private String online_device;
        private String online_channel;
        /**
         * Kept as text like the counts; nothing here derives it from the online and total values,
         * so it need not agree with them.
         */
        private String rate;

        private String c_total_store;
        private String c_total_device;
        private String c_total_channel;
        private String c_online_store;
        private String c_online_device;
        private String c_online_channel;
        private String c_rate;

        /**
         * The only int field, so it reads 0, not null, when never set.
         */
        private int total_store_all;

        public String getC_total_channel() {
            return c_total_channel;
        }

        public void setC_total_channel(String c_total_channel) {
            this.c_total_channel = c_total_channel;
        }

        public String getC_total_device() {
            return c_total_device;
        }

        public void setC_total_device(String c_total_device) {
            this.c_total_device = c_total_device;
        }

        public String getC_total_store() {
            return c_total_store;
        }

        public void setC_total_store(String c_total_store) {
            this.c_total_store = c_total_store;
        }

        public String getTotal_channel() {
            return total_channel;
        }

        public void setTotal_channel(String total_channel) {
            this.total_channel = total_channel;
        }

        public String getC_online_channel() {
            return c_online_channel;
        }

        public void setC_online_channel(String c_online_channel) {
            this.c_online_channel = c_online_channel;
        }

        public int getTotal_store_all() {
            return total_store_all;
        }

        public void setTotal_store_all(int total_store_all) {
            this.total_store_all = total_store_all;
        }

        public String getC_online_device() {
            return c_online_device;
        }

        public void setC_online_device(String c_online_device) {
            this.c_online_device = c_online_device;
        }

        public String getC_online_store() {
            return c_online_store;
        }

        public void setC_online_store(String c_online_store) {
            this.c_online_store = c_online_store;
        }

        public String getC_rate() {
            return c_rate;
        }

        public void setC_rate(String c_rate) {
            this.c_rate = c_rate;
        }

        public String getOnline_channel() {
            return online_channel;
        }

        public void setOnline_channel(String online_channel) {
            this.online_channel = online_channel;
        }

        public String getOnline_device() {
            return online_device;
        }

        public void setOnline_device(String online_device) {
            this.online_device = online_device;
        }

        public String getOnline_store() {
            return online_store;
        }

        public void setOnline_store(String online_store) {
            this.online_store = online_store;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * Reads and writes the same total_channel field as getTotal_channel and setTotal_channel,
         * so either pair changes what the other returns.
         */
        public String getTotal_channe() {
            return total_channel;
        }

        public void setTotal_channe(String total_channel) {
            this.total_channel = total_channel;
        }

        public String getTotal_device() {
            return total_device;
        }

        public void setTotal_device(String total_device) {
            this.total_device = total_device;
        }

        /**
         * Plain total_store String; the int total_store_all is held separately, and neither setter
         * updates the other.
         */
        public String getTotal_store() {
            return total_store;
        }

        public void setTotal_store(String total_store) {
            this.total_store = total_store;
        }
    }
}
