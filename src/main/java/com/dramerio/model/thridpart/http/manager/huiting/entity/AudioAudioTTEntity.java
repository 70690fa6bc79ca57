/*
 * Holds a response whose data object wraps a list of items, each carrying only an alias string,
 * with no logic of its own.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AudioAudioTTEntity extends BaseEntity {
    public AudioAudioTTData data;

    public static class AudioAudioTTData {
        public List<AudioAudioTTItem> list;
    }

    public static class AudioAudioTTItem{
        public String alias;
    }
}
