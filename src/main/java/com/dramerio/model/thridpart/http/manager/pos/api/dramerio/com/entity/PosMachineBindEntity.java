/*
 * Holds a device binding list response. data wraps a list of Device records, each pairing a POS
 * device id with a store, user, channel and camera device id plus creation and update times, all
 * stored as strings.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosMachineBindEntity extends BaseEntity {
    public Data data;
    public class Data{
        public List<Device> bindings;
    }
    public class Device{
        public String id;
        public String user_id;
        public String store_id;
        public String pos_device_id;
        public String channel_id;
        public String camera_device_id;
        public String b_auto_id;
        public String create_time;
        public String last_update_time;
    }

}
