/*
 * Models a paged audio list: a string total and items holding timing, url, status and store
 * fields, plus two fields (playedduration, isPlaying) that hold playback progress alongside the
 * record.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AudioListEntity extends BaseEntity {
    public AudioListData data;

    public static class AudioListData {
        public String total;
        public List<AudioListItem> list;
    }

    /**
     * Implements Serializable, and every field is a String, int or boolean, so a whole item can go
     * through Java serialization.
     */
    public static class AudioListItem implements Serializable {
        public String id;
        public String alias;
        public String start_time;
        public String end_time;
        public String duration;
        public String url;
        /**
         * The only int field; it starts at 0, while the other time-like fields here are strings.
         */
        public int playedduration;
        public String status;
        public String store_name;
        /**
         * Not set anywhere in this class; as a primitive it starts false.
         */
        public boolean isPlaying;
        public String store_id;
    }
}
