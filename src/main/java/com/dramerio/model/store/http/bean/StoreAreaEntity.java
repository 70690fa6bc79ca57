/*
 * Holds a flat list of areas, each with its own id, its parent's id, a name, a level and a
 * last_uptime string; any tree has to be rebuilt by the caller by matching parent_area_id to
 * area_id.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreAreaEntity extends BaseEntity {
    /**
     * A public field beside the BaseEntity members, read and written directly with no accessor;
     * nothing in this class sets it.
     */
    public boolean isSuccess;

    private List<StoreArea> data;

    public List<StoreArea> getData() {
        return data;
    }

    public void setData(List<StoreArea> data) {
        this.data = data;
    }

    public class StoreArea {
        private String area_id;
        private String parent_area_id;
        private String area_name;
        /**
         * level is kept as a String, so numeric comparisons need parsing first.
         */
        private String level;
        private String last_uptime;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getParent_area_id() {
            return parent_area_id;
        }

        public void setParent_area_id(String parent_area_id) {
            this.parent_area_id = parent_area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLast_uptime() {
            return last_uptime;
        }

        public void setLast_uptime(String last_uptime) {
            this.last_uptime = last_uptime;
        }
    }
}
