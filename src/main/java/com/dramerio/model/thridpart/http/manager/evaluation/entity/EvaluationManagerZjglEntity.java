/*
 * Mirrors the paged check list of EvaluationManagerEntity, but here link_event arrives as a String
 * rather than a list, and mission_auditor and mission_user are String lists. The same create-event
 * button rule applies, with isEmptyLinkEvent adapted to the String form.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationManagerZjglEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String current_count;
        public String current_page;
        public String next_page;
        public String prev_page;
        public String page_count;
        public String total_count;

        public List<Items> items;
    }

    public static class Items {
        public int can_create_event;
        public String audit_status;
        public String is_link_event_audit;
        public String link_event;
        public String origin_total_score;
        public String ignore_item_count;
        public String pic_item_count;
        public String start_examine;
        public String end_examine;
        public String total_score;
        public String score;
        public String template_title;
        public String type;
        public String last_update_time;
        public String item_count;
        public String examine_id;
        public String create_time;
        public String mission_title;
        public String title;
        public String store_name;
        public String store_id;
        public String store_code;
        public String user_id;
        public String mission_userids;
        public List<String> mission_auditor;

        public String mission_id;
        public List<String> mission_user;

        /**
         *是否需要稽核
         */
        public boolean isNeedAudit(){
            return this.is_link_event_audit!=null && "1".equals(this.is_link_event_audit);
        }

        /**
         *事件是否为空
         */
        public boolean isEmptyLinkEvent(){
            // Null, the empty string and the literal "0" all mean no linked event; "2" or any
            // other text counts as linked.
            return TextUtils.isEmpty(this.link_event) || "0".equals(this.link_event);
        }

        /**
         *是否显示创建事件按钮
         */
        public boolean isShowCreateEventBtn(){
            // A value of 2 hides the button outright, before audit_status is touched.
            if (this.can_create_event == 2) {
                return false;
            }
            // Requires a non-null audit_status, and a pic_item_count that parses as an int when
            // present. Example: audit_status "1", is_link_event_audit "1", link_event "0" and
            // pic_item_count "5" give true; link_event "1" gives false.
            return this.audit_status.equals("1")
                    && isNeedAudit()
                    && isEmptyLinkEvent()
                    && !TextUtils.isEmpty(pic_item_count)
                    && Integer.parseInt(pic_item_count) > 0;
        }

        /**
         * Pairs event_id with examine_id; link_event in this class is a String, so no field here
         * holds this type.
         */
        public static class EventItem {
            public String event_id;
            public String examine_id;
        }
    }
}
