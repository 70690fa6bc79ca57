/*
 * Holds a side-by-side comparison of stores: data is a list with one AnalyzerData per store, each
 * tagged with store_id and store_name. Each element carries the same totals, rates and averages as
 * AnalyzerEntity.AnalyzerData except unit_price. Its per-date rows use
 * AnalyzerEntity.AnalyzerDataItems instead of a class of their own. All figures are Strings, so
 * callers parse before comparing, and any field never set stays null.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AnalyzerPKEntity extends BaseEntity {
    /**
     * Nothing here sorts the list or ties an element to a position; callers find a store by
     * store_id or by index.
     */
    private List<AnalyzerData> data;

    public List<AnalyzerData> getData() {
        return data;
    }

    public void setData(List<AnalyzerData> data) {
        this.data = data;
    }


    /**
     * A separate class from AnalyzerEntity.AnalyzerData despite the same simple name, so code that
     * uses both must qualify one of them; changing fields in one does not change the other.
     */
    public static class AnalyzerData {
        /**
         * These four fields are public with no accessors, unlike the private fields below.
         */
        public String average_enter_count;
        public String average_leave_count;
        public String average_pass_count;
        public String total_leave_count;
        private String total_enter_count;//总进店人数
        private String total_account;
        private String total_commendity_count;//	总购物人数
        private String total_invoice_count;//	总小票数量
        private String apr;
        private String entry_rate;//	进店率
        private String buy_rate;//	购买率
        private String pct;
        private String total_pass_count;//过店数
        /**
         * Typed with AnalyzerEntity.AnalyzerDataItems, so an edit to that nested class changes the
         * rows of this response too.
         */
        private List<AnalyzerEntity.AnalyzerDataItems> list;
        /**
         * store_id ties this block to a store; it is the value to match when a caller needs a
         * given store's figures rather than its list position.
         */
        private String store_id;//门店ID
        private String store_name;//门店名称

        public String getTotal_enter_count() {
            return this.total_enter_count;
        }

        public void setTotal_enter_count(String total_enter_count) {
            this.total_enter_count = total_enter_count;
        }

        public String getTotal_account() {
            return total_account;
        }

        public void setTotal_account(String total_account) {
            this.total_account = total_account;
        }

        public String getTotal_commendity_count() {
            return total_commendity_count;
        }

        public void setTotal_commendity_count(String total_commendity_count) {
            this.total_commendity_count = total_commendity_count;
        }

        public String getTotal_invoice_count() {
            return total_invoice_count;
        }

        public void setTotal_invoice_count(String total_invoice_count) {
            this.total_invoice_count = total_invoice_count;
        }

        public String getApr() {
            return apr;
        }

        public void setApr(String apr) {
            this.apr = apr;
        }

        public String getEntry_rate() {
            return entry_rate;
        }

        public void setEntry_rate(String entry_rate) {
            this.entry_rate = entry_rate;
        }

        public String getBuy_rate() {
            return buy_rate;
        }

        public void setBuy_rate(String buy_rate) {
            this.buy_rate = buy_rate;
        }

        public String getPct() {
            return pct;
        }

        public void setPct(String pct) {
            this.pct = pct;
        }

        public List<AnalyzerEntity.AnalyzerDataItems> getList() {
            return list;
        }

        public void setList(List<AnalyzerEntity.AnalyzerDataItems> list) {
            this.list = list;
        }

        public String getTotal_pass_count() {
            return total_pass_count;
        }

        public void setTotal_pass_count(String total_pass_count) {
            this.total_pass_count = total_pass_count;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

}
