/*
 * Holds a draft detail response: one Data object under data describes a saved draft of a check on
 * a store, with its audit, assessee and video data. Every scalar value, including counts, scores
 * and times, is a String, so callers must parse it before doing arithmetic. The video_list and
 * content lists use nested types from EvaluationManagerDetailEntity, so a change to those types
 * changes how this draft's lists are read.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationManagerDraftDetailEntity extends BaseEntity {

    public Data data;

    public static class Data {

        public String draft_id;
        public String store_id;
        public String user_id;
        public String time_now;
        public String store_name;
        public String store_code;
        public String template_id;
        public String title;
        public String hash;
        public String last_update_time;
        public String create_time;

        public String mission_id;
        public String assess_user_ids;
        public String is_link_event_audit;

        public String mission_title;
        public String value_type;
        public String last_examine_time;
        public String item_count;
        public String score;


        public String audit_status;
        public String audit_real_name;
        public String audit_mobile;
        public String audit_time;
        public String audit_user_id;
        public String audit_avatar;

        public String real_name;
        public String mobile;
        public String avatar;
        public String mission_store_status;

        public String ignore_item_count;
        public String pic_item_count;


        public String end_examine;
        public String start_examine;

        /**
         * Each entry pairs a user_id with a real_name.
         */
        public List<BeiKaoHeRen> assess_user_list;

        public List<EvaluationManagerDetailEntity.VideoList> video_list;


        public List<EvaluationManagerDetailEntity.Content> content;


    }

    /**
     * Holds only user_id and real_name as Strings, with no behaviour.
     */
    public static class BeiKaoHeRen {
        public String user_id;
        public String real_name;
    }
}
