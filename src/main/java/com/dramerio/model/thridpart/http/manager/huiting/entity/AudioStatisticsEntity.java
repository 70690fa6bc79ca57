/*
 * Unlike most entities here, data is a bare list rather than an object wrapping total and list;
 * each item pairs a store_id with a device_statistics string.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AudioStatisticsEntity extends BaseEntity {

    public List<DeviceStatisticsItem> data;

    public static class DeviceStatisticsItem{
        public String store_id;
        public String device_statistics;
    }
}
