/*
 * Holds cloud storage orders per device, split by state: each DeviceCommodity under data.items has
 * one order in effect now, a list not yet started and a list already expired. Compared with the
 * other purchase history entity, it names devices instead of giving their ids, wraps the list in a
 * Data object and gives every order a start time, type and product snapshot.
 */
package com.dramerio.model.thridpart.http.manager.cloudstorage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 各设备的云存储订单：生效中、未生效、已过期
 */
public class StoreUPYunPurchaseHistoryV2Entity extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<DeviceCommodity> items;

        public List<DeviceCommodity> getItems() {
            return items;
        }
    }

    public static class DeviceCommodity {
        public String device_name;
        /**
         * A single order rather than a list; null when the device has none in effect.
         */
        public CommodityOrder effective_order;
        /**
         * Orders that have not started yet, kept apart from the one in effect.
         */
        public List<CommodityOrder> future_orders;
        /**
         * Orders whose time has ended.
         */
        public List<CommodityOrder> expired_orders;

        public String getDevice_name() {
            return device_name;
        }

        public CommodityOrder getEffective_order() {
            return effective_order;
        }

        public List<CommodityOrder> getFuture_orders() {
            return future_orders;
        }

        public List<CommodityOrder> getExpired_orders() {
            return expired_orders;
        }
    }

    public static class CommodityOrder {
        public String cloud_cycle;
        public String cloud_type;
        public String start_time;
        public String end_time;
        /**
         * Duration and price as recorded with the order, the same shape as the snapshot in
         * StoreUPYunDetailEntity but a separate class.
         */
        public CommoditySnapshoot snapshoot;

        public String getCloud_cycle() {
            return cloud_cycle;
        }

        public String getCloud_type() {
            return cloud_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public CommoditySnapshoot getSnapshoot() {
            return snapshoot;
        }
    }

    public static class CommoditySnapshoot {
        public String duration;
        public String sold_price;

        public String getDuration() {
            return duration;
        }

        public String getSold_price() {
            return sold_price;
        }
    }
}
