/*
 * Holds cloud storage orders grouped by device: data lists one DeviceCommodity per device_id, and
 * each holds that device's orders with their cycle and end time.
 */
package com.dramerio.model.thridpart.http.manager.cloudstorage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 各设备的云存储订单
 */
public class StoreUPYunPurchaseHistoryEntity extends BaseEntity {
    public List<DeviceCommodity> data;

    public List<DeviceCommodity> getData() {
        return data;
    }

    public static class DeviceCommodity {
        public String device_id;
        /**
         * Orders for this one device only; null when the JSON leaves the field out.
         */
        public List<CommodityOrder> orders;

        public String getDevice_id() {
            return device_id;
        }

        public List<CommodityOrder> getOrders() {
            return orders;
        }
    }

    public static class CommodityOrder {
        public String cloud_cycle;
        public String end_time;

        public String getCloud_cycle() {
            return cloud_cycle;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
