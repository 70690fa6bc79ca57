/*
 * Holds a response envelope, built on BaseEntity, whose data field carries a list of device
 * records. Each record keeps an auto id, a channel id and a name as received strings, with none of
 * them parsed or checked.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class DeviceResponse extends BaseEntity {

    /**
     * Null until setData is called; getData returns this same list rather than a copy, so changes
     * made through it show in the response.
     */
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Each entry is a plain holder for three strings, and any of them may be null if never set.
     */
    public static class Data{
        private String device_auto_id;
        private String channel_id;
        private String device_name;

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }
    }

}
