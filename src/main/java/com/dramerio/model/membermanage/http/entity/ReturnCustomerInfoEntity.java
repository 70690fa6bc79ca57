/*
 * Models one summary object of figures for a period bounded by start_date and end_date. Most
 * metrics come as a trio: a current value, a last_ value for the previous period, and a
 * _circle_rate comparing them.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class ReturnCustomerInfoEntity extends BaseEntity {

    /**
     * data : {"total":"100","total_circle_rate":"1.69","last_total":"98","one":"100","one_circle_rate":"1.69","last_one":"97","more":"100","more_circle_rate":"1.69","last_more":"97","return_rate":"0.98","last_return_rate":"1.69","return_circle_rate":"0.50","start_date":"2017-07-13","end_date":"2017-07-19"}
     */

    public DataBean data;

    /**
     * All fourteen fields are Strings. Parse them before any arithmetic, and expect null for any
     * key that was never set.
     */
    public static class DataBean {
        /**
         * total : 100
         * total_circle_rate : 1.69
         * last_total : 98
         * one : 100
         * one_circle_rate : 1.69
         * last_one : 97
         * more : 100
         * more_circle_rate : 1.69
         * last_more : 97
         * return_rate : 0.98
         * last_return_rate : 1.69
         * return_circle_rate : 0.50
         * start_date : 2017-07-13
         * end_date : 2017-07-19
         */

        public String total;
        public String total_circle_rate;
        public String last_total;
        public String one;
        public String one_circle_rate;
        public String last_one;
        public String more;
        public String more_circle_rate;
        public String last_more;
        public String return_rate;
        public String last_return_rate;
        public String return_circle_rate;
        public String start_date;
        public String end_date;
    }
}
