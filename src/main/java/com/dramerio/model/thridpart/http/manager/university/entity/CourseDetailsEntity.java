/*
 * A second course detail reply shape that does not reuse Course. Type, state, counts and flags are
 * all Strings where Course holds ints, and it carries end_time, which Course lacks. Filling a
 * Course from it needs each numeric String parsed.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CourseDetailsEntity extends BaseEntity {

    public class DetailVisibleUser {
        public String user_id;
        public String user_name;
        public String real_name;
    }
    public class DetailVideoInfo {
        public String title;
        public String url;
        public String duration;
        public String cover_url;
        /**
         * A String here, while Course.VideoInfo keeps video_size as a long, so it has to be parsed
         * when copied across.
         */
        public String video_size;
        public String video_key;
    }
    public class CourseDetailData {
        public String id;
        public String type;
        public String title;
        public String b_auto_id;
        public String sn;
        public String device_auto_id;
        public String cover_url;
        public String is_public;
        public String state;
        public String view_count;
        public String is_colleted;
        public String teacher_name;
        public String intro;
        public String start_time;
        public String end_time;
        public String create_time;
        public String is_recommended;
        public String real_start_time;
        public String create_user_id;
        public List<DetailVisibleUser> visible_user;
        public List<DetailVideoInfo> video_info;

    }

    public CourseDetailData data;
}
