/*
 * Response model holding three examine counts, each kept as a String, inside a single data object.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationCountEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String all_examine_count;//全部巡检计数
        public String my_examine_count;//我的巡店计数
        public String store_examine_count;//门店巡检计数
    }
}
