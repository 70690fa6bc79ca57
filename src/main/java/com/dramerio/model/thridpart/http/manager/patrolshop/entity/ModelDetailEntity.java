/*
 * Describes one model's details in three levels: Data holds totals over a start and end date,
 * store_rank holds per-store rankings, and each StoreRankBean holds its pictures in pics.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class ModelDetailEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String model_id;
        public String model_name;
        public String store_count;
        public String date_count;
        public String total_count;
        public String unqualified_count;
        /**
         * unqualified_rate is a float while the counts beside it are strings, so arithmetic with
         * them needs parsing first.
         */
        public float unqualified_rate;
        public String start_date;
        public String end_date;
        public ArrayList<StoreRankBean> store_rank;
    }

    public static class StoreRankBean {
        public String store_id;
        public String store_name;
        public String total_count;
        public String unqualified_count;
        /**
         * Per-store rate, with the same float type as Data.unqualified_rate.
         */
        public float unqualified_rate;
        public ArrayList<PicsBean> pics;
    }

    public static class PicsBean {
        public String id;
        public String url;
        public String screenshot_time;
        /**
         * Each picture repeats store_id, so a picture can be matched to its store without its
         * ranking entry.
         */
        public String store_id;
        public String pic_handle_status;//巡店-0-未处理 1.未整改 11.无需整改
    }
}
