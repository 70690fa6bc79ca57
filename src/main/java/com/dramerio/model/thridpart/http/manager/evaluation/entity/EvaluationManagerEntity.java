/*
 * Models a paged list of check records, with a per-item rule that decides whether a create-event
 * button appears. isShowCreateEventBtn combines can_create_event, audit_status and pic_item_count
 * with isNeedAudit and isEmptyLinkEvent. Those two helpers read is_link_event_audit and
 * link_event. isCheck is a mutable flag on each item that defaults to false.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationManagerEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String prev_page;
        public String next_page;
        public String page_count;
        public String current_page;
        public String total_count;
        public String current_count;

        public List<Items> items;
    }

    public static class Items {
        public String ignore_item_count;
        public String pic_item_count;
        public String start_examine;
        public String end_examine;
        public String mission_auditor;
        public String total_score;
        public String judge_total_score; //总分（有权限时用该字段）
        public String origin_total_score; // 未计算系数的总分（未审核时显示）（有权限时用该字段）
        public String judge_score;//得分（有权限时用该字段）；
        public String judge_origin_total_score;
        public String score;//得分（无权限时用该字段）；
        public String mission_userids;
        public String template_title;
        public String type;
        public String audit_status;// 0未审核、1已审核、2已驳回'
        public String last_update_time;
        public String item_count;
        public String real_name;
        public String examine_id;
        public String create_time;
        public String mission_title;
        public String title;
        public String store_name;
        public String store_id;
        public String store_code;

        // 是否关联事件
        public String is_link_event_audit;
        /**
         * 2: 不可创建事件
         */
        public int can_create_event;
        // 关联事件
        public ArrayList<EvaluationManager2Entity.Items.EventItem> link_event;
        // 选中状态
        public boolean isCheck;

        /**
         * 是否需要稽核
         */
        public boolean isNeedAudit() {
            // Only the exact string "1" counts; null, "0" or "true" give false.
            return this.is_link_event_audit != null && "1".equals(this.is_link_event_audit);
        }

        /**
         * 事件是否为空
         */
        public boolean isEmptyLinkEvent() {
            // A null list and an empty list both count as no linked events.
            return this.link_event == null || this.link_event.isEmpty();
        }

        /**
         * 是否显示创建事件按钮
         */
        public boolean isShowCreateEventBtn() {
            // A value of 2 overrides every other condition and hides the button before
            // audit_status is read.
            if (this.can_create_event == 2) {
                return false;
            }
            // Otherwise all five conditions must hold. audit_status must be non-null here, and
            // pic_item_count, if non-empty, must parse as an int. Example: audit_status "1",
            // is_link_event_audit "1", link_event null and pic_item_count "3" give true;
            // pic_item_count "0", or a link_event holding one entry, gives false.
            return this.audit_status.equals("1")
                    && isNeedAudit()
                    && isEmptyLinkEvent()
                    && !TextUtils.isEmpty(pic_item_count)
                    && Integer.parseInt(pic_item_count) > 0;
        }

        /**
         * Pairs an event_id with its examine_id; link_event above uses the EventItem type from
         * EvaluationManager2Entity, not this one.
         */
        public  static  class EventItem {
            public String event_id;
            public String examine_id;
        }
    }


}
