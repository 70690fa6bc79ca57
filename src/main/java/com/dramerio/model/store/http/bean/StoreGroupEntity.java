/*
 * Holds a response whose payload is a list of groups, each an id, a name and two time values, all
 * kept as plain Strings. The outer class extends BaseEntity and adds only the list. The getters
 * and setters store and return values without checking them.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreGroupEntity extends BaseEntity {
    public List<StoreGroup> getData() {
        return data;
    }

    public void setData(List<StoreGroup> data) {
        this.data = data;
    }

    /**
     * Null until setData assigns it.
     */
    private List<StoreGroup> data;
    /**
     * Non-static inner class, so creating one in Java code needs an enclosing StoreGroupEntity
     * instance.
     */
    public class StoreGroup
    {
        private String group_id;
        private String group_name;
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
