/*
 * Shape of a paged viewer list reply for one live course, with the viewing, viewed and unviewed
 * counts and the page echoed back. All counts are ints here, and is_view, page and page_size match
 * the arguments of getViewsUrl by name.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class CourseViewsEntity extends BaseEntity {

    public class ViewsPeople {
        public String user_id;
        public String user_name;
        public String real_name;
    }

    public class ViewsData {

        /**总条数*/
        public int total;
        /**当前观看人数*/
        public int viewsing;
        /**已查看总数*/
        public int views;
        /**未查看总数*/
        public int unviews;
        /**1 已查看 0 未查看 2 全部*/
        public int is_view;
        public int page;
        public int page_size;
        /**直播课程id*/
        public String course_id;
        /**可视用户列表*/
        public List<ViewsPeople> list;
    }

    public ViewsData data;
}
