/*
 * Response listing tasks, each with type and state codes plus display names, a task_rule holding
 * age bounds and sex values, and amounts kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideMyTaskentity extends BaseEntity {

    public List<GuideMyTaskBean> data;

    public static class GuideMyTaskBean {
        public String type;
        public String state;
        public String state_name;
        public String type_name;
        public TaskRuleBean task_rule;
        public String complete_percent;
        public TaskAmountBean task_amount;
        public String need_bind_count;

    }

    public static class TaskAmountBean {

        public String no_guider_customers;
        public String no_mobile_customers;
        public String no_vip_customers;
    }

    public static class TaskRuleBean {

        public AgeBean age;
        public ArrayList<String> sex;

    }

    /**
     * Bounds are strings, so parse them before comparing numerically; as text, "9" sorts after
     * "10".
     */
    public static class AgeBean {
        public String min;
        public String max;
    }
}
