/*
 * Paged response model for clock records. data carries the page counters and the items list. Each
 * item is one store visit with its arrival and leave times and image URLs.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class EvaluationClockListEntity extends BaseEntity {
    public ClockListData data;

    /**
     * Every page counter is a String, so callers must parse it before doing arithmetic. items
     * stays null unless it is assigned.
     */
    public static  class ClockListData {
        public String current_page;
        public String next_page;
        public String prev_page;
        public String total_count;
        public String current_count;
        public String page_count;

        public ArrayList<ClockItemBean> items;

    }
    public static class ClockItemBean {
        public String id;
        public String store_id;
        public String user_id;
        public String store_name;
        public String arrive_time;
        public String leave_time;
        public String arrive_imgurl;
        public String leave_imgurl;
        public String create_time;
    }

}
