/*
 * Response model whose data field is a single PlanAddInfo record. The record holds a plan id,
 * cover, plan text, status, create time and two String arrays for stores and execution times. All
 * accessors pass values through unchanged.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PlanAddEntity extends BaseEntity{
    private PlanAddInfo data;

    public PlanAddInfo getData() {
        return data;
    }

    public void setData(PlanAddInfo data) {
        this.data = data;
    }

    /**
     * This is an inner class, so it can only be created with an enclosing PlanAddEntity instance.
     */
    public class PlanAddInfo {
        private String plan_id;
        private String cover;
        private String plan;
        /**
         * getStore_list and setStore_list store and return the array by reference, so changing its
         * elements changes this object too. exec_time behaves the same way.
         */
        private String[] store_list;
        private String[] exec_time;
        private String status;
        private String create_time;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String[] getStore_list() {
            return store_list;
        }

        public void setStore_list(String[] store_list) {
            this.store_list = store_list;
        }

        public String[] getExec_time() {
            return exec_time;
        }

        public void setExec_time(String[] exec_time) {
            this.exec_time = exec_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
