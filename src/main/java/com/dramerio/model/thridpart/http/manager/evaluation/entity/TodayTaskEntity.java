/*
 * Holds a list of task rows. Each row names a mission and a store along with cycle, examine count,
 * completion and overdue values, all as nullable Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class TodayTaskEntity extends BaseEntity {

    public ArrayList<TodayTaskBean> data;

    public static class TodayTaskBean {
        public String overdue_nodes_time;

        public String mission_id;
        public String is_site;
        public String store_name;
        public String store_id;
        public String cycle;
        public String frequencg;
        public String is_complete_subcycle;
        public String examine_count;
        public String id;
        public String mission_title;
        public String overdue_nodes;
    }
}
