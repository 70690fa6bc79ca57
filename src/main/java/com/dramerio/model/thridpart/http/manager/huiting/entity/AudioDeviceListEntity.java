/*
 * Models a device list response: a string total plus items each giving id, alias, sn, store name,
 * battery and status, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AudioDeviceListEntity extends BaseEntity {

    public AudioDeviceListData data;

    public static class AudioDeviceListData {
        public String total;
        public List<AudioDeviceListItem> list;
    }

    public static class AudioDeviceListItem {
        public String id;
        public String alias;
        public String sn;
        public String store_name;
        /**
         * A string, so any numeric check on the level needs parsing first.
         */
        public String battery;
        public String status;
    }
}
