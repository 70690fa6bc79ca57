/*
 * Wraps the signed playback address of a course video; getData() returns the nested Data holding
 * video_url unchanged.
 */
package com.dramerio.model.thridpart.http.manager.university.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 课程视频的签名播放地址
 */
public class SignedUrlResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String video_url;
    }
}
