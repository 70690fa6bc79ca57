/*
 * Paged response model for examine records. Each Items entry carries scores, counts and linked
 * events. isShowCreateEventBtn combines can_create_event, audit_status, the free-audit flag, the
 * linked-event list and pic_item_count to decide whether an event can be created for that record.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationManager2Entity extends BaseEntity {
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
        public String audit_status; //0 待审核;1已审核;2免审核
        public ArrayList<EventItem> link_event;
        public String examine_id;
        public String mission_id;
        public String store_id;
        public String store_code;
        public String store_name;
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
        public String origin_total_score;     //非百分制原始分
        public String mission_userids;
        public String mission_title;
        /**
         * Primitive int, so a missing value stays 0.
         */
        public int can_create_event; // 2 不能创建， <=1 才能创建
        public String is_link_event_audit;//免审核状态0正常巡店 1免审核巡店

        public static class EventItem {
            public String event_id;
            public String examine_id;
        }
        /**
         * True only for the exact string "1"; null or any other value gives false.
         */
        public boolean isNeedAudit(){
            return is_link_event_audit != null && "1".equals(is_link_event_audit);
        }
        /**
         * Treats a null list and an empty list the same way.
         */
        public boolean isEmptyLinkEvent(){
            return (link_event == null || link_event.isEmpty());
        }
        /**
         * If can_create_event is 2, returns false at once. Otherwise all of these must hold:
         * audit_status is "1" (it must not be null here, since equals is called on it),
         * is_link_event_audit is "1", there are no linked events, and pic_item_count is a positive
         * integer. For example, can_create_event 0, both statuses "1", an empty link_event and
         * pic_item_count "3" give true. A count of "0" gives false, and a non-numeric count throws
         * NumberFormatException.
         */
        public boolean isShowCreateEventBtn(){
            if(can_create_event == 2) {
                return false;
            }else {
                return  audit_status.equals("1") && isNeedAudit() && isEmptyLinkEvent() && !TextUtils.isEmpty(pic_item_count) && Integer.parseInt(pic_item_count) > 0;
            }
        }
    }
}
