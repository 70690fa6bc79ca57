/*
 * Holds one page of plans: data gives total, page and page_size, and list holds PlanItem rows
 * whose per-plan counts and status are ints.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PatrolShopPlanEntity extends BaseEntity{
    public PatrolShopPlan data;

    public class PatrolShopPlan {
        public int total;
        public int page;
        public int page_size;

        public List<PlanItem> list;
    }

    /**
     * A non-static inner class like PatrolShopPlan, so building one in code needs an enclosing
     * instance.
     */
    public class PlanItem {
        public String plan_id;
        public String title;
        public int store_num;
        public int user_num;
        public int template_num;
        public int status;
        public int total_num;
        public int screenshot_num;
        public int auto_num;
        public String create_time;
    }

}
