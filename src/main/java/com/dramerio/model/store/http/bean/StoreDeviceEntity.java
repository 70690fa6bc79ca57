/*
 * Lists device records, each linking a device_auto_id to a store_id with a sharedevice_flag, a
 * type and a last_uptime, all strings passed through the accessors unchanged.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreDeviceEntity extends BaseEntity {

    private List<StoreDevice> data;

    public List<StoreDevice> getData() {
        return data;
    }

    public void setData(List<StoreDevice> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in code requires an enclosing StoreDeviceEntity.
     */
    public class StoreDevice {
        private String store_id;
        /**
         * No device_id is stored here, only device_auto_id, so joining with StoreChannel entries
         * can only use device_auto_id or store_id.
         */
        private String device_auto_id;
        private String sharedevice_flag;
        private String last_uptime;
        /**
         * type is free text, and its values are not checked here.
         */
        private String type;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public String getLast_uptime() {
            return last_uptime;
        }

        public void setLast_uptime(String last_uptime) {
            this.last_uptime = last_uptime;
        }

        public String getSharedevice_flag() {
            return sharedevice_flag;
        }

        public void setSharedevice_flag(String sharedevice_flag) {
            this.sharedevice_flag = sharedevice_flag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
