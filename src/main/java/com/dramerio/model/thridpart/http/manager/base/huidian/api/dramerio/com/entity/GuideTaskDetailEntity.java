/*
 * A detail model for one guide task: name, start and end dates, lists of type names, store ids and
 * type codes, a targeting rule, and per-category amounts.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuideTaskDetailEntity extends BaseEntity {

    public GuideTaskDetailBean data;

    public static class GuideTaskDetailBean {
        public String task_name;
        public String start_date;
        public String end_date;

        public List<String> task_types_name;
        public List<Integer> store_ids;
        public List<Integer> task_types;

        public TaskRuleBean task_rule;
        public TaskAmountBean task_amount;

    }

    public static class TaskRuleBean {
        public List<Integer> sex; //0:女 ，1:男 []空数组： 为全部
        /**
         * min and max are strings, so comparing ages requires parsing them first.
         */
        public AgeBean age; //年龄范围 min ~ max
    }

    public static class AgeBean {
        public String min;
        public String max;
    }

    /**
     * The three counts are strings, so callers convert them before any arithmetic.
     */
    public static class TaskAmountBean {
        public String no_guider_customers;
        public String no_vip_customers;
        public String no_mobile_customers;
    }


}
