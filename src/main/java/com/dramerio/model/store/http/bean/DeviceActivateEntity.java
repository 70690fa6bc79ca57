/*
 * Response entity for device activation, whose data carries the device id and alias. The fields
 * are public, so the getters only give the same read access.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

/**
 * 设备激活结果
 */
public class DeviceActivateEntity extends BaseEntity {
    public DeviceActivate data;

    public DeviceActivate getData() {
        return data;
    }

    public static class DeviceActivate {
        public String device_id;
        public String alias;

        public String getDevice_id() {
            return device_id;
        }

        public String getAlias() {
            return alias;
        }
    }
}
