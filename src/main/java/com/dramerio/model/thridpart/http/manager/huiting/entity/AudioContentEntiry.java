/*
 * Models a content response: a total, a list of speaker numbers, and items with start/end times,
 * durations, speaker number and text, all held as strings.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AudioContentEntiry extends BaseEntity {
    public AudioContentData data;

    public static class AudioContentData {
        /**
         * Held as a string, not a number, so callers must parse it before doing arithmetic.
         */
        public String total;
        public List<String> speaker_num;
        public List<AudioContentItem> list;
    }

    public static class AudioContentItem{
        public String start_time;
        public String end_time;
        public String start_duration;
        public String end_duration;
        public String speaker_no;
        public String content;

        /**
         * Nothing in this class sets it; as a primitive boolean it stays false until some caller
         * flips it.
         */
        public boolean isPlaying;
    }
}
