/*
 * Models a list of events tied to a check: Data holds items with plain accessors, and each Items
 * entry gathers status, Score, handler, users, pictures and properties. Items, User_list, Handle
 * and Score are inner classes tied to an outer instance, while Pic_info and Property_list are
 * static nested classes. Every value, including ids and times, is a String.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationRelevanceEventEntity extends BaseEntity {

    public Data data;

    public static class Data {

        public List<Items> items;

        /**
         * Returns the same list object stored in items, not a copy; setItems likewise stores the
         * reference it is given.
         */
        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

    }

    /**
     * Needs an enclosing EvaluationRelevanceEventEntity instance to be constructed with new.
     */
    public class Items {
        public String event_id;
        public String user_id;
        public String store_id;
        public String store_name;
        public String real_name;
        public String mobile;
        public String avatar;
        public String event_status;
        public String event_type;

        /**
         * score is a nested object, not a number.
         */
        public Score score;
        public String create_time;
        public String last_update_time;
        public String expiration_time;
        public String destroy;
        public String life_status; //  1 未过期 2即将过期 3已过期
        public String event_type_name;
        public String exceed_time;


        public List<User_list> user_list;
        public Handle handle;
        public List<Pic_info> pic_info;
        public List<Property_list> property_list;
    }

    public static class Pic_info {
        public String pic_url;
        public String screenshot_time;
        public String alias;
        public String device_property_id;
        public String channel_id;
        public String device_auto_id;
        public String pic_id;
        public String video_url;

    }

    public static class Property_list {
        public String property_id;
        public String property_name;
    }

    public class User_list {
        public String user_id;
        public String mobile;
        public String real_name;
        public String avatar;
        public String read_status;
        public String read_time;

    }

    public class Handle {
        public String user_id;
        public String mobile;
        public String real_name;
        public String avatar;


    }

    public class Score {
        /**
         * type, get_score and total are all Strings, so any numeric use of get_score or total
         * needs parsing first.
         */
        public String type; // 0 夫分制 1总分制、2自由分制   3无属性或判断制
        /**
         *type=“0”（负分制）得分=-X，。
         * type =“1”、“2”（总分制、自由分值）得分=X，。
         * type=“3”、“无”、“空”（判断题）不显示；
         */
        public String get_score;
        public String total;
    }

}
