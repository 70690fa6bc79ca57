/*
 * Models a paged list of checks: Data carries String page counters and items, and each Items holds
 * mission, store, score and audit fields. Unlike EvaluationManagerZjglEntity.Items, it has no
 * event fields and no create-event rule, so audit_status and pic_item_count are only data here.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectShenheEntity  extends BaseEntity{


    public Data data;

    public static class Data{
        public String current_count;
        public String current_page;
        public String next_page;
        public String prev_page;
        public String page_count;
        public String total_count;

        public List<Items> items;
    }

    /**
     * Every field is a String, including counts such as item_count and ignore_item_count.
     */
    public static class Items{
        public String ignore_item_count;
        public String pic_item_count;
        public String start_examine;
        public String mission_id;
        public String end_examine;
        public String total_score;
        public String score;
        public String mission_userids;
        public String template_title;
        public String type;
        public String audit_status;
        public String last_update_time;
        public String item_count;
        public String examine_id;
        public String create_time;
        public String mission_title;
        public String title;
        public String store_name;
        public String store_id;
        public String store_code;
    }
}
