/*
 * Describes a paged list of missions. The data object carries cursor and count values plus a list
 * of MissionItem. Each mission nests lists of UserBean and ItemStore rows. Every scalar is a
 * String, so counts and times need parsing by the reader, and any list may be null when it is
 * absent.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectionMissionListEntity extends BaseEntity {

    public InspectionMissionData data;

    public static class InspectionMissionData {

        public String page_count;
        public String current_count;
        public String current_cursor;
        public String next_cursor;
        public ArrayList<MissionItem> items;
    }

    public static class MissionItem {

        public String mission_id;
        public String template_id;
        public String template_title;
        public String title;
        public String create_time;
        public String start_time;
        public String end_time;
        public String frequencg;
        public String cycle;
        public String value_type;
        public String all_count;
        public String submit_count;
        public String examine_count;
        public String score_pass_count;
        public String exceed_status;
        public String last_update_time;
        public String examine_store_count;
        /**
         * Each UserBean carries its own mission_id and store_id alongside user_id, so a row names
         * a user together with one store.
         */
        public ArrayList<UserBean> user;
        public ArrayList<ItemStore> store;
    }

    public static class UserBean {

        public String mission_id;
        public String store_id;
        public String user_id;
    }

    public static class ItemStore {

        public String store_id;
    }
}
