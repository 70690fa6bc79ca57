/*
 * Models a paged list of checks much like EvaluationManagerEntity.Items, but without the event
 * fields or the create-event rule. The page counters and all score fields are Strings, so
 * comparing pages or scores needs parsing first.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectManagerEntity extends BaseEntity {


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
        public String start_examine;
        public String end_examine;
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
        public String real_name;
        public String examine_id;
        public String create_time;
        public String mission_title;
        public String title;
        public String store_name;
        public String store_id;
        public String store_code;
        //选中状态
        public boolean isCheck;

    }


}
