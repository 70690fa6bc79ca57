/*
 * Holds one response whose data object carries summary figures named exactly like the keys in the
 * sample above. Every figure is declared as a String, so values such as the decimal 0.3 or the
 * flag 1 reach callers as text they must parse before doing arithmetic or comparisons.
 */
package com.dramerio.model.thridpart.http.manager.homepage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CustomerSummaryEntity extends BaseEntity {

    /**
     * message : success
     * data : {"vip_all":0,"trade_count":0.3,"inc_count":0,"face_ecr":0,"is_single_store":1," +
     * "trade_account":900.9,"face_sf":0,"face_pct":0,"jingzhun":0,"stay_time":0,"face_pf":0," +
     * "face_af":0,"face_buy_rate":0,"face_apr":0,"first":0,"face_csg":0,"firstplus":0}
     * request_id : 1007462594
     * flag_code : 0
     */

    public DataBean data;


    /**
     * Field names keep the response keys' spelling, underscores included, because nothing in this
     * class maps other names onto them.
     */
    public static class DataBean {
        /**
         * vip_all : 0
         * trade_count : 0.3
         * inc_count : 0
         * face_ecr : 0
         * is_single_store : 1
         * trade_account : 900.9
         * face_sf : 0
         * face_pct : 0
         * jingzhun : 0
         * stay_time : 0
         * face_pf : 0
         * face_af : 0
         * face_buy_rate : 0
         * face_apr : 0
         * first : 0
         * face_csg : 0
         * firstplus : 0
         */

        public String vip_all;
        public String trade_count;
        public String inc_count;
        public String face_ecr;
        /**
         * The sample gives 1 here; as a String it must be compared as text or parsed before being
         * used as a flag.
         */
        public String is_single_store;
        public String trade_account;
        public String face_sf;
        public String face_pct;
        public String jingzhun;
        public String stay_time;
        public String face_pf;
        public String face_af;
        public String face_buy_rate;
        public String face_apr;
        public String first;
        public String face_csg;
        public String firstplus;
    }
}
