/*
 * Carries one day's POS record for a store, with totals for amount, invoices and commodities,
 * together with paging fields. Only next_cursor can be both read and written here, while
 * page_count, current_count and current_cursor have setters but no getters. Being Serializable,
 * the object can be put into an Intent or Bundle as a whole.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import java.io.Serializable;

/**
 * 一天的POS录入记录，带上所在页的游标
 */
public class PosListInfo implements Serializable {
    private String id;
    private String store_name;
    private String date;
    private String total_account;
    private String total_invoice_count;
    private String total_commodity_count;
    /**
     * Paging values are Strings, not numbers, so any counting or comparison needs parsing first.
     */
    private String page_count;
    private String current_count;
    private String current_cursor;
    private String next_cursor;

    public String getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getDate() {
        return date;
    }

    public String getTotal_account() {
        return total_account;
    }

    public String getTotal_invoice_count() {
        return total_invoice_count;
    }

    public String getTotal_commodity_count() {
        return total_commodity_count;
    }

    public String getNext_cursor() {
        return next_cursor;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public void setCurrent_count(String current_count) {
        this.current_count = current_count;
    }

    public void setCurrent_cursor(String current_cursor) {
        this.current_cursor = current_cursor;
    }

    public void setNext_cursor(String next_cursor) {
        this.next_cursor = next_cursor;
    }
}
