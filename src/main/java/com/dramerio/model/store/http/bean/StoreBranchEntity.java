/*
 * Holds a flat list of branch records, each giving a group_id, a parent_id, a branch_code, a
 * depth, an is_store flag and two time strings; any hierarchy has to be rebuilt by the caller from
 * parent_id.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreBranchEntity extends BaseEntity {

    private List<StoreBranch> data;

    public List<StoreBranch> getData() {
        return data;
    }

    public void setData(List<StoreBranch> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating an instance in code requires an enclosing
     * StoreBranchEntity.
     */
    public class StoreBranch {
        private String group_id;
        private String parent_id;
        private String branch_code;
        /**
         * depth and is_store arrive as strings, so comparisons need parsing or text matching by
         * the caller.
         */
        private String depth;
        private String is_store;
        /**
         * last_uptime and create_time are plain strings whose format is not checked here.
         */
        private String last_uptime;
        private String create_time;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getBranch_code() {
            return branch_code;
        }

        public void setBranch_code(String branch_code) {
            this.branch_code = branch_code;
        }

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }

        public String getIs_store() {
            return is_store;
        }

        public void setIs_store(String is_store) {
            this.is_store = is_store;
        }

        public String getLast_uptime() {
            return last_uptime;
        }

        public void setLast_uptime(String last_uptime) {
            this.last_uptime = last_uptime;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
