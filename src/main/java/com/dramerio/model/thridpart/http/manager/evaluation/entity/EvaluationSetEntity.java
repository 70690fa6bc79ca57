/*
 * Holds a check configuration for each user as a list under data. isShowDaodianLidian turns the
 * is_arrive_clock string into a boolean.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class EvaluationSetEntity extends BaseEntity {

    public ArrayList<EvaluationSetData> data;

    public static boolean isShowDaodianLidian(String is_arrive_clock) {
        // Only "1" returns true; null, "0" or any other value returns false, with no exception on
        // null.
        return "1".equals(is_arrive_clock);
    }

    public static class EvaluationSetData {
        public String user_id;
        public EvaluationConfigBean examine_config;
        public String create_time;
        public String update_time;
    }

    public static class EvaluationConfigBean {
        public String is_store_sign;// 是否开启签到；
        public String is_arrive_clock; // 是否开启到店离店；
        public String clock_distance;// 是否范围；
        public String is_up_source;
        public String source_type;
        public String source_watermark;
    }
}
