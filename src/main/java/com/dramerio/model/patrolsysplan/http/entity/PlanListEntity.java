/*
 * Holds the capture plan list: each PlanListInfo has plan_id, plan, cover, status and create_time
 * as strings, plus string arrays of stores, execution times and cover items.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * /plan/all 返回的抓拍计划列表
 */
public class PlanListEntity extends BaseEntity {
    private List<PlanListInfo> data;

    public List<PlanListInfo> getData() {
        return data;
    }

    public class PlanListInfo {
        private String plan_id;
        private String plan;
        private String cover;
        private String create_time;
        private String status;
        /**
         * The getters return these arrays themselves, not copies, so writing into a returned array
         * changes this object.
         */
        private String[] store_list;
        private String[] exec_time;
        private String[] cover_item;

        public String getPlan_id() {
            return plan_id;
        }

        public String getPlan() {
            return plan;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }

        public String[] getStore_list() {
            return store_list;
        }

        public String[] getExec_time() {
            return exec_time;
        }

        public String[] getCover_item() {
            return cover_item;
        }
    }
}
