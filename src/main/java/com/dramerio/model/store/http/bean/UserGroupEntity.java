/*
 * Holds a response whose payload is a list of user groups, each with an id, name, parent id,
 * branch code, depth, a store flag and two time values. The outer class extends BaseEntity and
 * adds only the list. The inner class stores and returns fields through getter and setter pairs
 * and converts nothing.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class UserGroupEntity extends BaseEntity {
    public List<UserGroups> getData() {
        return data;
    }

    public void setData(List<UserGroups> data) {
        this.data = data;
    }

    /**
     * Null until setData assigns it.
     */
    private List<UserGroups> data;

    /**
     * Non-static inner class, so building one in Java code needs an enclosing UserGroupEntity
     * instance.
     */
    public class UserGroups
    {
        private String group_id;
        private String group_name;
        /**
         * Held only as an id String; nothing here resolves it to another UserGroups entry.
         */
        private String parent_id;
        private String branch_code;
        /**
         * depth and is_store are Strings, not numbers or booleans, so callers must parse or
         * compare the text themselves.
         */
        private String depth;
        private String is_store;
        private String last_uptime;
        private String create_time;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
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
