/*
 * Paged response model for examine records. It differs from EvaluationManager2Entity by adding
 * user_name and by lacking link_event, can_create_event and the helper methods. Every value,
 * including page counters and scores, is a String, so callers parse them before comparing or
 * counting.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationManager3Entity extends BaseEntity {
    public Data data;
    public static class Data {
        public String current_page;
        public String next_page;
        public String prev_page;
        public String total_count;
        public String current_count;
        public String page_count;
        public List<Items> items;
    }
    public static class Items {
        public String audit_status; //0 待审核;1已审核
        public String examine_id;
        public String store_id;
        public String store_code;
        public String store_name;
        public String user_name;
        public String title;
        public String template_title;
        public String start_examine;
        public String end_examine;
        public String score;
        public String total_score;
        public String item_count;
        public String ignore_item_count;
        public String pic_item_count;
        public String create_time;
        public String last_update_time;

        public String type; // 1 定时   0 自由
        public String mission_id;
        public String mission_title;
        public String mission_userids;
    }
}
