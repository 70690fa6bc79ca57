/*
 * Holds one reward or penalty record under data: store, employee, level, title, amount and date,
 * plus a list of reasons with text, urls and item ids.
 */
package com.dramerio.model.thridpart.http.manager.rewardpunish.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 一条奖惩记录的详情
 */
public class RewardDetailEntity extends BaseEntity {
    public RewardDetail data;

    public RewardDetail getData() {
        return data;
    }

    public static class RewardDetail implements Serializable {
        public String type;
        public String store_id;
        public String store_name;
        public String user_id;
        public String employee_code;
        public String employee_name;
        public String level_id;
        public String title;
        public String amount;
        public String date;
        /**
         * Reasons as a parsed list; contentJson is a separate string field beside it, and nothing
         * in this class keeps the two in step.
         */
        public List<ReasonBean> content;
        public String contentJson;
    }

    /**
     * Serializable like RewardDetail, so a whole detail with its reasons can be passed as one
     * Serializable object.
     */
    public static class ReasonBean implements Serializable {
        public String text;
        public List<String> urls;
        public String itemtitle;
        public String firstItemId;
        public String secendItemId;
    }
}
