/*
 * Holds a plan's check-item templates as a list in data, each with templates_id, title and plan_id
 * plus total, auto_num, screenshot_num and offline_num kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PlanCheckitemsEntity extends BaseEntity {
    public List<PlanCheckitemsBean> data;

    public static class PlanCheckitemsBean {
        public String templates_id;
        public String title;
        public String total;
        public String plan_id;
        public String auto_num;
        public String screenshot_num;
        public String offline_num;
    }
}
