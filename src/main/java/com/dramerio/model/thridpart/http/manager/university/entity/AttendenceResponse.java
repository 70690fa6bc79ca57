/*
 * Carries the attendance figures of one live course as parsed from the server; getData() returns
 * the data field unchanged, null if it was never filled.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 直播课程的观看统计：人数、出勤率、直播时长（秒）
 */
public class AttendenceResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int total;
        public float attendence;
        public int live_time;
    }
}
