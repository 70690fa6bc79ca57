/*
 * Carries a list of channel check items, each pairing a channel_id and device_auto_id with a type
 * and a meta string, all kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class DeviceChannelBatchCheckEntity extends BaseEntity {
    public List<DeviceChannelBatchCheckItem> data;
    public class DeviceChannelBatchCheckItem {
        public String channel_id;
        public String meta;
        public String type;
        public String device_auto_id;

    }
}
