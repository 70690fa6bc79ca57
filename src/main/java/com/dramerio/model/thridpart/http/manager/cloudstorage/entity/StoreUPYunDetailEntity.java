/*
 * Holds one cloud storage order: data pairs a snapshot of the product bought, with duration and
 * price, with the devices the order was opened on, each with its cycle and start and end times.
 * All values stay strings as parsed.
 */
package com.dramerio.model.thridpart.http.manager.cloudstorage.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 云存储订单详情：购买的商品（快照）及开通的设备
 */
public class StoreUPYunDetailEntity extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Product details as stored with the order; it shares only duration and sold_price with
         * StoreCommodity in the product list.
         */
        public CommoditySnapshoot snapshoot;
        public List<StoreDeviceInfo> devices;

        public CommoditySnapshoot getSnapshoot() {
            return snapshoot;
        }

        public List<StoreDeviceInfo> getDevices() {
            return devices;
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

    /**
     * One device under the order; start_time and end_time are kept as the server sends them, with
     * no parsing here.
     */
    public static class StoreDeviceInfo {
        public String device_name;
        public String cloud_cycle;
        public String start_time;
        public String end_time;

        public String getDevice_name() {
            return device_name;
        }

        public String getCloud_cycle() {
            return cloud_cycle;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
