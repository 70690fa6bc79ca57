/*
 * Shape of a live course attendance reply. Types are mixed: total and unviews are Strings, while
 * views is an int and attendence a float, so the counts need parsing before they can be combined.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CourseLiveAttendenceEntity extends BaseEntity {

    public class LiveAttendenceData {
        /**可见分配  总数*/
        public String total;
        /**已查看总数*/
        public int views;
        /**未查看总数*/
        public String unviews;
        /**签到率*/
        public float attendence;
        /**直播课程id*/
        public String course_id;
        /**直播时长*/
        public long live_time;
        /**直播开始时间（精确到秒）*/
        public String create_time;

    }

    public LiveAttendenceData data;
}
