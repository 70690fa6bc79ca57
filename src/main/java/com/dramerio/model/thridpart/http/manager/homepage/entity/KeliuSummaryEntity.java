package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * Store traffic summary; each metric is a String, so parse before computing.
 */
public class KeliuSummaryEntity extends BaseEntity {

    /*
     * 客流概览：
     {
     "data": {
         "enter_count": 0,
         "pass_count": 0,
         "pcr": 0,
         "average_enter_count": 0,
         "invoice_count": 0,
         "commodity_count": 0,
         "unit_price": 0,
         "average_pass_count": 0,
         "apr": 0,
         "buy_rate": 0,
         "pct": 0,
         "amount": 0
     },
     "request_id": "787833638827",
     "flag_code": 0,
     "message": "success"
     }
     */

    // 门店数据
    public DataBean data;

    /**
     * Fields follow the sample JSON one-to-one; the meaning of each is in the list below.
     */
    public static class DataBean {
        /**
         * enter_count : 0     进店人数
         * pass_count : 0      过店人数
         * pcr : 0             进店率
         * average_enter_count : 0  客流平均值
         * invoice_count : 0     交易笔数
         * commodity_count : 0  销售数量
         * unit_price : 0       笔单价
         * average_pass_count : 0  过店人数平均值
         * apr : 0               连带率
         * buy_rate : 0          购买率
         * pct : 0               平均接待时间
         * amount : 0            交易金额
         */

        public String enter_count;
        public String pass_count;
        public String pcr;
        public String average_enter_count;
        public String invoice_count;
        public String commodity_count;
        public String unit_price;
        public String average_pass_count;
        public String apr;
        public String buy_rate;
        public String pct;
        public String amount;
    }
}
