/*
 * Models a list response in which each entry pairs a store and a period label with one nested
 * block of return figures for that store. Every value is a string, and nothing here parses or
 * totals them.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ReturnCustomerHtkDetailEntity extends BaseEntity {

    /**
     * data : [{"store_id":"1072665","store_name":"常规测试门店6","date":"2018-07","return_data":{"store_id":"1072665","store_name":"常规测试门店6","total":"38","one":"12","more":"26","rate":"92"}}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * store_id : 1072665
         * store_name : 常规测试门店6
         * date : 2018-07
         * return_data : {"store_id":"1072665","store_name":"常规测试门店6","total":"38","one":"12","more":"26","rate":"92"}
         */

        public String store_id;
        public String store_name;
        public String date;
        public ReturnDataBean return_data;
    }

    /**
     * Repeats store_id and store_name from its parent row. In the sample, one (12) plus more (26)
     * equals total (38), a relation no code here enforces.
     */
    public static class ReturnDataBean {
        /**
         * store_id : 1072665
         * store_name : 常规测试门店6
         * total : 38
         * one : 12
         * more : 26
         * rate : 92
         */

        public String store_id;
        public String store_name;
        public String total;
        public String one;
        public String more;
        public String rate;
    }
}
