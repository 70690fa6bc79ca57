/*
 * Models a paged video list: a string total and items with timing, file size, url, status, store
 * fields, the linked audio_device_sn, and playback progress fields.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AudioVideoEntiry extends BaseEntity {
    public AudioVideoData data;

    public static class AudioVideoData {
        public String total;
        public List<AudioVideoItem> list;
    }

    public static class AudioVideoItem {
        public String id;
        public String alias;
        public String start_time;
        public String end_time;
        public String duration;
        public String file_size;
        public String url;
        /**
         * int, so it starts at 0, while the time and size fields beside it are strings.
         */
        public int playedduration;
        /**
         * Not set in this class; a primitive boolean, so false until a caller changes it.
         */
        public boolean isPlaying;
        public String audio_device_sn;
        public String status;
        public String store_name;
        public String store_id;
    }
}
