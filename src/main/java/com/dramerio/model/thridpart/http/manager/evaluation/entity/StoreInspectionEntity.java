/*
 * Holds one page of store inspection records. The data object carries page-number counters and a
 * list of StoreInspectItem. Each item joins one examination with its mission, template, store,
 * user and auditor fields, its raw and judged scores, and its status values. Every value is a
 * String, so scores and times must be parsed and null-checked by the reader.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class StoreInspectionEntity extends BaseEntity {

    public StoreInspectionData data;

    public static class StoreInspectionData {

        public String page_count;
        public String current_page;
        public String next_page;
        public String prev_page;
        public String total_count;
        public String current_count;
        public ArrayList<StoreInspectItem> items;
    }

    public static class StoreInspectItem {

        public String type;
        public String item_count;
        public String pic_item_count;
        public String judge_score;
        public String score;
        public String total_score;
        public String create_time;
        public String last_update_time;
        public String mission_id;
        public String start_examine;
        public String end_examine;
        public String examine_id;
        public String title;
        public String template_id;
        public String user_id;
        public String user_name;
        public String store_id;
        public String store_name;
        public String store_code;
        public String is_qualified;
        public String judge_total_score;
        public String real_name;
        public String mission_title;
        public String template_title;
        public String link_event;
        /**
         * This is a String, not a boolean, so a check on it must compare text.
         */
        public String can_create_event;
        public String ignore_item_count;
        public String auditor_id;
        public String auditor_name;
        public String audit_status;
        public String origin_total_score;
        public String judge_origin_total_score;
        /**
         * Kept as one String, so splitting it into separate ids is left to the reader.
         */
        public String mission_userids;
    }
}
