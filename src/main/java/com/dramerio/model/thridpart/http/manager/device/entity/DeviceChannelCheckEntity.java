/*
 * Single-channel form of the batch check result: data holds just one meta string.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class DeviceChannelCheckEntity extends BaseEntity {
    public DeviceChannelCheckData data;
    public class DeviceChannelCheckData {
        public String meta;
    }
}
