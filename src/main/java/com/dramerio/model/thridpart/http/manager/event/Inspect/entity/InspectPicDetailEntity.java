/*
 * Holds one picture inspection record. data gathers point, device, store, image URLs, status and
 * times. It also links three sub-objects: the receiver, the score result, and a template tree that
 * nests TemplateBean, then ContentBean categories, then ItemBean entries.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Marked Serializable; the nested beans implement Serializable too, though most are inner, not
 * static, classes.
 */
public class InspectPicDetailEntity extends BaseEntity implements Serializable {

    public PicDetailData data;
    public boolean isSuccess;

    /**
     * Static, so it needs no enclosing entity. The beans it references are inner classes, so Java
     * serialization of one of them also writes any enclosing InspectPicDetailEntity it holds.
     */
    public static class PicDetailData implements Serializable {
        public String alias;
        public String b_point_id;
        public String b_point_name;
        public String channel_id;
        public String device_auto_id;
        public String dianjian_description;

        /**
         * A single receiver object, not a list.
         */
        public ReceverBean dianjian_receiver;

        public String dianjian_status;
        public String dianjian_time;
        public String dianjian_user;
        public String edit_pic_id;
        public String edit_pic_url;
        public String handle_id;
        public String handle_time;
        public String interval;
        public String pic_id;
        public String pic_url;

        /**
         * Scores arrive as strings, so score and total_score must be parsed before they can be
         * compared.
         */
        public ResultBean result;

        public String[] roles_name;
        public String screenshot_time;
        public String standard_pic_url;
        public String store_id;
        public String store_name;

        /**
         * Each template holds categories in content, and each category holds its scored items.
         */
        public ArrayList<TemplateBean> template;

        public String upload_time;
        public String user_name;
        public String yuzhiwei_name;

    }

    public class ReceverBean implements Serializable{
        public String real_name;
        public String user_id;
        public String user_name;
    }

    public class TemplateBean implements Serializable{
        public String businesses_id;
        public ArrayList<ContentBean> content;
        public String created_at;
        public String hash;
        public String items_count;
        public String kind;
        public String templates_id;
        public String title;
        public String updated_at;
        public String value_type;
    }

    public class ResultBean implements Serializable{
        public String score;
        public String title;
        public String total_score;
    }

    public class ContentBean implements Serializable{
        public String categories_id;
        public ArrayList<ItemBean> items;
        public String title;
    }

    public class ItemBean implements Serializable{
        public String items_id;
        public String score;
        public String serious_type;
        public String title;
        public String value_type;

        /**
         * Returns only the title, so any string conversion of an item shows its title, or null
         * when title is unset.
         */
        @Override
        public String toString() {
            return title;
        }
    }
}
