/*
 * Response model for a template's detail. content reuses EvaluationManagerDetailEntity.Content, so
 * its categories, items and the item helper checks are the same types as in the examine detail
 * model.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationFreeDetailEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public List<EvaluationManagerDetailEntity.Content> content;

        public String time_now;// 服务器当前时间
        public String hash;// 防勿扰
        public String last_examine_time;// 最后一次巡检时间
        public String businesses_id;// 巡检业务ID
        public String templates_id;// 巡检模板ID
        public String title;// 巡检模板名称
        public String value_type;// 巡检模板类型
    }
}
