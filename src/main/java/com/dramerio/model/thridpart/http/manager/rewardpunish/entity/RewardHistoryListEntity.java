/*
 * Holds one page of reward and penalty records: data gives the total count across all pages and
 * the items on this page.
 */
package com.dramerio.model.thridpart.http.manager.rewardpunish.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 奖惩记录列表（分页）
 */
public class RewardHistoryListEntity extends BaseEntity {
    public Data data;

    public static class Data {
        /**
         * Total across all pages, not the size of items; comparing it with the items loaded so far
         * tells whether more pages remain.
         */
        public int total_count;
        public List<ItemsBean> items;
    }

    public static class ItemsBean implements Serializable {
        public String record_id;
        public String user_id;
        public String store;
        public String name;
        public String employee_name;
        public String amount;
        public String create_time;
        /**
         * False unless the JSON sets it; callers can set it to mark an item as chosen.
         */
        public boolean selected;
    }

    /**
     * Name and code of one employee, built through the constructor; no field in this response
     * holds a StaffBean.
     */
    public static class StaffBean implements Serializable {
        public String employee_name;
        public String employee_code;

        public StaffBean(String employee_name, String employee_code) {

            this.employee_name = employee_name;

            this.employee_code = employee_code;

        }
    }
}
