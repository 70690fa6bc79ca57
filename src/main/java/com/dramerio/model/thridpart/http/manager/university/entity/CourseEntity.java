/*
 * Shape of a course list reply: data holds total, has_more and the course items. total and
 * has_more are Strings here, unlike the int fields of CommentsListData, so they need parsing
 * before any numeric test. Its VisibleUser is a separate class from Course.VisibleUser, though the
 * three fields match.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CourseEntity extends BaseEntity {

    public class CourseDate{
        public String total;
        public String has_more;
        public List<CourseItem> list;
    }

    public class VisibleUser {
        public String user_id;
        public String user_name;
        public String real_name;
    }
    public class CourseItem {
        public String id;
        public String title;
        public String b_auto_id;
        public String sn;
        public String device_auto_id;
        public String cover_url;
        public String is_public;
        public String state;
        public String teacher_name;
        public String intro;
        public String start_time;
        public String create_time;
        public String is_recommended;
        public String type;
        public String real_start_time;
        public List<VisibleUser> visible_user;
    }

    public CourseDate data;
}
