/*
 * Wraps the id returned after a course is created or edited; getData() returns the nested Data
 * unchanged.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 新建/编辑课程结果
 */
public class CourseAddResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String id;
    }
}
