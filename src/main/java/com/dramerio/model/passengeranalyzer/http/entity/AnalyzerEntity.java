/*
 * Holds one response of store traffic figures: AnalyzerEntity wraps a single AnalyzerData. That
 * AnalyzerData carries totals, rates and averages for the requested span, plus a list of
 * AnalyzerDataItems rows keyed by date. Every figure, counts and rates alike, is kept as a String,
 * so any sum, ratio or chart value needs a parse by the caller, and a value never set stays null.
 * AnalyzerDataItems is also used by AnalyzerPKEntity, so a change to it reaches both responses.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AnalyzerEntity extends BaseEntity {
    /**
     * Stays null until setData runs, so reading totals through getData needs a null check first.
     */
    private AnalyzerData data;

    public AnalyzerData getData() {
        return data;
    }

    public void setData(AnalyzerData data) {
        this.data = data;
    }

    public static class AnalyzerData {
        /**
         * The three average fields, total_leave_count and unit_price are public and have no
         * getters or setters, so code reads and writes them directly while the other fields go
         * through accessors.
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
        public String unit_price;//客单价
        /**
         * Per-date breakdown; getList returns this same list object, not a copy, so edits made by
         * a caller change the entity.
         */
        private List<AnalyzerDataItems> list;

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

        public List<AnalyzerDataItems> getList() {
            return list;
        }

        public void setList(List<AnalyzerDataItems> list) {
            this.list = list;
        }

        public String getTotal_pass_count() {
            return total_pass_count;
        }

        public void setTotal_pass_count(String total_pass_count) {
            this.total_pass_count = total_pass_count;
        }
    }

    /**
     * One row of the breakdown: a date with its pass, enter and leave counts, all as Strings; the
     * date is kept exactly as the response carries it and is not parsed here.
     */
    public static class AnalyzerDataItems {
        private String date;
        private String pass_count;
        private String enter_count;
        private String leave_count;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPass_count() {
            return pass_count;
        }

        public void setPass_count(String pass_count) {
            this.pass_count = pass_count;
        }

        public String getEnter_count() {
            return enter_count;
        }

        public void setEnter_count(String enter_count) {
            this.enter_count = enter_count;
        }

        public String getLeave_count() {
            return leave_count;
        }

        public void setLeave_count(String leave_count) {
            this.leave_count = leave_count;
        }
    }
}
