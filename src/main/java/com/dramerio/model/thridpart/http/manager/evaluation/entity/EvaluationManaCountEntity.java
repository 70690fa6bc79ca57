/*
 * Response model for four examine counters: mine, pending, drafts and awaiting audit, each kept as
 * a String.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationManaCountEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String my_examine_count;//我的巡店计数
        public String examine_count;//待巡店任务计数
        public String draft_count;//草稿计数
        public String audit_count;//待审核计数
    }
}
