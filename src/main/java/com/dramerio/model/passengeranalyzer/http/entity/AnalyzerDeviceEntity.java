/*
 * Holds a parsed device-list response in which data wraps a list of stores, and each store carries
 * its own id, name and list of counting devices. Stores and devices also have a public boolean
 * selection flag that starts as false and that callers flip directly.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * 客流计数设备列表：按门店分组的设备
 */
public class AnalyzerDeviceEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * There is no setter, so stores stays null unless something sets the private field
         * reflectively, as a JSON parser does.
         */
        private List<Stores> stores;

        public List<Stores> getStores() {
            return stores;
        }
    }

    /**
     * 门店
     */
    public static class Stores {
        private String store_id;
        private String store_name;
        private List<StoresDataItems> devices;
        /**
         * Public and unguarded, so any caller can toggle it; it is not part of the getters and
         * setters above.
         */
        public boolean ischoose;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public List<StoresDataItems> getDevices() {
            return devices;
        }

        public void setDevices(List<StoresDataItems> devices) {
            this.devices = devices;
        }
    }

    /**
     * 设备
     */
    public static class StoresDataItems {
        public String store_id;
        public String device_auto_id;
        public String alias;
        public boolean isSelect;

        public StoresDataItems() {
        }

        /**
         * Sets only id and alias; store_id stays null and isSelect false until assigned.
         */
        public StoresDataItems(String device_auto_id, String alias) {
            this.device_auto_id = device_auto_id;
            this.alias = alias;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public String getAlias() {
            return alias;
        }
    }
}
