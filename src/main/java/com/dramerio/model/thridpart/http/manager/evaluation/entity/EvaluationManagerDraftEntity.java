/*
 * Models one page of a draft list: Data carries String page counters next to items, with one Items
 * entry per draft. Each Items can carry a Screenshot that names a channel, a device and a time.
 * The paging fields are Strings, so any next-page logic has to parse them before comparing.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationManagerDraftEntity extends BaseEntity {

    public Data data;

    public static class Data {

        public String current_page;
        public String prev_page;
        public String page_count;
        public String total_count;
        public String current_count;
        public String next_page;

        public List<Items> items;
    }

    public static class Items {

        public String mission_id;
        public String store_id;
        public String store_code;
        public String draft_id;
        public String ignore_item_count;
        public String pic_item_count;
        public String mission_title;
        public String score;
        public String total_score;
        public String template_title;
        public String type;
        public String title;
        public String store_name;
        public String create_time;
        public String last_update_time;
        public String item_count;

        public String scene_from;
        public Screenshot screenshot;

    }

    /**
     * Every field is a String, unlike the int device and channel ids in
     * EvaluationMissionReqEntity.PicList.
     */
    public static class Screenshot {

        public String channel_id;
        public String device_auto_id;
        public String screenshot_time;
    }

}
