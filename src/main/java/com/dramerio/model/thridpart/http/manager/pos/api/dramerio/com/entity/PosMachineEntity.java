/*
 * Holds a device list response whose data wraps a list of Device records, each giving device and
 * OEM ids, an alias, and first-access and last-update times as strings.
 */
package com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PosMachineEntity extends BaseEntity {
    public Data data;
    public class Data{
        public List<Device> devices;
    }
    public class Device{
        public String device_id;
        public String device_auto_id;
        public String oem_auto_id;
        public String first_access_time;
        public String last_update_time;
        public String alias;
    }

}
