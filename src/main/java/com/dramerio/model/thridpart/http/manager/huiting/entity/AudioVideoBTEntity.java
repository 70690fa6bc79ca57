/*
 * data is a bare list; each item ties a channel_id, a device_id and an sn together, all as
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AudioVideoBTEntity extends BaseEntity {
    public List<AudioVideoBTItem> data;

    public static class AudioVideoBTItem {
        public String channel_id;
        public String device_id;
        public String sn;
    }
}
