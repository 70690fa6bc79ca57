/*
 * Models the response for one audio record: id, alias, start and end time, duration, url, status,
 * speaker count, store name and upload time, every field a String.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AudioDetailEntity extends BaseEntity {
    public AudioDetailData data;

    public static class AudioDetailData {
        public String id;
        public String alias;
        public String start_time;
        public String end_time;
        public String duration;
        public String url;
        public String status;
        /**
         * A single string here, unlike AudioContentData.speaker_num, which is a list.
         */
        public String speaker_num;

        public String store_name;
        public String upload_time;
    }
}
