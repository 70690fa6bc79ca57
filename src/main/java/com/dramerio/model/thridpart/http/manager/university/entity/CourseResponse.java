/*
 * Wraps one page of the course list as parsed from the server; getData() returns the nested Data,
 * with its course list and paging flag, unchanged.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程（或轮播课程）列表，has_more 为 0 时没有下一页
 */
public class CourseResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int has_more;
        public ArrayList<Course> list;
    }
}
