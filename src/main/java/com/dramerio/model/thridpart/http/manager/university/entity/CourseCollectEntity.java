/*
 * Shape of a collected-course list reply with page-based paging. Every item field is a String, and
 * visible_user is a plain list of Strings here rather than objects as in Course. The view count is
 * named views, not view_count.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CourseCollectEntity extends BaseEntity {

    public class CollectItem {
        public String id;
        public String title;
        public String is_public;
        public String teacher_name;
        public String start_time;
        public String state;
        public String views;
        public String create_time;
        public String collect_time;
        public String type;
        public String intro;
        public String b_auto_id;
        public String is_recommended;
        public String cover_url;
        public List<String>visible_user;
    }

    public class CollectData{
        public List<CollectItem> list;
        public int total;
        public int page;
        public int page_size;
    }

    public CollectData data;
}
