/*
 * Holds a passenger-count report response: the BaseEntity base plus one Data object with summary
 * totals, averages and rates, and a list of per-date rows. Every value is held as a String, counts
 * and rates alike. Callers must parse them before doing arithmetic, and must allow for null on any
 * field that was never set. Data and ListBean are static nested classes, so they can be created
 * without an outer instance, unlike the inner classes in the neighbouring entity files. Access
 * goes only through getters and setters; nothing is computed or checked here.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PassengerEntity extends BaseEntity {
    /**
     * Null until setData is called or the response is filled in, so callers of getData must check
     * it before reading any total.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Summary block of the report. Totals and averages sit side by side, and nothing here checks
     * that they agree; for example, total_pass_count is never compared with the sum of the list
     * rows.
     */
    public static class Data{
        private String total_enter_count;
        private String total_leave_count;
        private String total_pass_count;
        private String average_enter_count;
        private String average_pass_count;
        private String average_leave_count;
        private String total_account;
        private String total_commodity_count;
        private String total_invoice_count;
        /**
         * Names such as apr and pct are kept as they stand. Like the other summary fields they are
         * plain strings, and no format is enforced on them.
         */
        private String apr;
        private String entry_rate;
        private String buy_rate;
        private String pct;
        private String unit_price;
        /**
         * Per-date breakdown. It may be null rather than empty when no rows were supplied, so
         * iterate only after a null check.
         */
        private List<ListBean> list;

        public String getTotal_enter_count() {
            return total_enter_count;
        }

        public void setTotal_enter_count(String total_enter_count) {
            this.total_enter_count = total_enter_count;
        }

        public String getTotal_leave_count() {
            return total_leave_count;
        }

        public void setTotal_leave_count(String total_leave_count) {
            this.total_leave_count = total_leave_count;
        }

        public String getTotal_pass_count() {
            return total_pass_count;
        }

        public void setTotal_pass_count(String total_pass_count) {
            this.total_pass_count = total_pass_count;
        }

        public String getAverage_enter_count() {
            return average_enter_count;
        }

        public void setAverage_enter_count(String average_enter_count) {
            this.average_enter_count = average_enter_count;
        }

        public String getAverage_pass_count() {
            return average_pass_count;
        }

        public void setAverage_pass_count(String average_pass_count) {
            this.average_pass_count = average_pass_count;
        }

        public String getAverage_leave_count() {
            return average_leave_count;
        }

        public void setAverage_leave_count(String average_leave_count) {
            this.average_leave_count = average_leave_count;
        }

        public String getTotal_account() {
            return total_account;
        }

        public void setTotal_account(String total_account) {
            this.total_account = total_account;
        }

        public String getTotal_commodity_count() {
            return total_commodity_count;
        }

        public void setTotal_commodity_count(String total_commodity_count) {
            this.total_commodity_count = total_commodity_count;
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

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it are
         * visible through this Data object.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the per-date breakdown, pairing a date string with the pass, enter and leave
         * counts for that date. The date is kept as text and never parsed here.
         */
        public static class ListBean{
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
}
