/*
 * Models a cursor-paged mission list. Data moves by current_cursor and next_cursor rather than by
 * page numbers. Each Item groups String counts with lists of stores, submits and child missions.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationMyMissionEntity extends BaseEntity {

    public Data data;

    /**
     * This is a non-static inner class, so creating one with new requires an enclosing
     * EvaluationMyMissionEntity instance.
     */
    public class Data {
        public String current_cursor;
        public String page_count;
        public String current_count;
        public String next_cursor;

        public List<Item> items;
    }

    public static class Item {
        public String title;
        public String frequencg;
        public String cycle;
        public String start_time;
        public String end_time;
        public String mission_id;
        public String value_type;
        public String submit_count;//单店巡检,已提交数量；

        public String examine_store_count;// ,门店数量；
        public String all_count;// ,应巡检数量；
        public String examine_count;// ,已巡检数量；

        public String exceed_status;

        public ArrayList<Store> store;
        public ArrayList<My_submit> my_submit;
        public ArrayList<Children_mission> children_mission;
        public ArrayList<Visibale_store_submit> visibale_store_submit;
    }

    public static class Store {
        public String store_id;
        public String store_name;
        public String store_code;
    }

    /**
     * Like Visibale_store_submit and Children_mission, this is an inner class bound to an outer
     * instance; it links a user, a store and an examine_id.
     */
    public class My_submit {
        public String user_id;
        public String store_id;
        public String examine_id;
    }

    public class Visibale_store_submit {
        public String user_id;
        public String store_id;
        public String examine_id;
    }

    public class Children_mission {
        public String mission_id;
        public String start_time;
        public String end_time;
    }
}
