/*
 * Holds a list of DataBean records, each pairing a device_auto_id and a channel_id with two string
 * lists, execute_time and yuzhiwes.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class InspectDeviceYzwEntity extends BaseEntity {
    public ArrayList<DataBean> data;

    public static class DataBean {
        public String device_auto_id;
        public String channel_id;
        public List<String> execute_time;
        public List<String> yuzhiwes;
    }
}
