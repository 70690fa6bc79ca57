/*
 * Holds a flat list of group nodes, where each node's parent_id refers to another node's group_id.
 * dealExtend turns those links into child lists by storing in each node the group_ids of its
 * direct children. Data also carries display fields and a list of stores.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewMultilevelEntity extends BaseEntity {
    public List<Data> data;

    /**
     * 树扩展
     */
    public void dealExtend() {
        // Compares every pair of nodes, so the cost grows with the square of the list size. Both
        // data and each group_id must be non-null. Example: A(id 1), B(id 2, parent 1) and C(id 3,
        // parent 2) give A.extend=[2], B.extend=[3] and C.extend=[].
        for (ViewMultilevelEntity.Data data : this.data) {
            List<String> stringNodeList = new ArrayList<String>();
            for (ViewMultilevelEntity.Data temp : this.data) {
                if (data.group_id.equals(temp.parent_id)) {
                    stringNodeList.add(temp.group_id);
                }
            }
            // Replaces the old list instead of adding to it, so calling this again does not
            // duplicate children.
            data.extend = stringNodeList;
        }
    }

    public static class Data {
        public String parent_id;
        public String depth;
        public String is_store;
        public String branch_code;
        public String is_widget_expired;
        public String group_id;
        public String group_name;
        public String sort;
        public List<String> extend = new ArrayList<String>();
        public boolean isSelect;
        public String create_time;
        public String last_uptime;
        public ArrayList<FaceDeviceStoreEntity.FaceDeviceBean> stores;

        /**
         * Sets only the name; every other field keeps its default, and extend starts empty.
         */
        public Data(String group_name) {
            this.group_name = group_name;
        }

        public Data() {

        }

        @Override
        public String toString() {
            // Returns group_name, which is null for a node built with the no-argument constructor
            // until the name is set.
            return group_name;
        }
    }
}
