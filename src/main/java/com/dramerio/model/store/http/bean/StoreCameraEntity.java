/*
 * Response entity listing a store's devices. Each StoreCamera holds device fields and a list of
 * StoreCameraChannel entries. Every value stays a string, and status and timestamps are not parsed
 * here. Only the channel class is Serializable, so a single channel can be passed as a
 * Serializable extra but a whole camera cannot.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 门店下的设备（摄像机）及其通道
 */
public class StoreCameraEntity extends BaseEntity {
    public List<StoreCamera> data;

    public List<StoreCamera> getData() {
        return data;
    }

    public static class StoreCamera {
        public String device_id;
        public String store_id;
        public String sn;
        public String status;
        public String type_id;
        public String off_time;
        public String create_time;
        /**
         * Stays null unless the parser fills it, so callers that iterate over it must allow for
         * null.
         */
        public List<StoreCameraChannel> channel;

        public String getDevice_id() {
            return device_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getSn() {
            return sn;
        }

        public String getStatus() {
            return status;
        }

        public String getType_id() {
            return type_id;
        }

        public String getOff_time() {
            return off_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<StoreCameraChannel> getChannel() {
            return channel;
        }
    }

    /**
     * Implements Serializable while the outer camera class does not, so one channel can be written
     * to an Intent extra or a Bundle by itself. All its fields are Strings, which serialize as
     * well.
     */
    public static class StoreCameraChannel implements Serializable {
        public String store_id;
        public String device_id;
        /**
         * device_auto_id sits beside device_id and channel_id, and StorePicListItem carries the
         * same device_auto_id and channel_id keys.
         */
        public String device_auto_id;
        public String device_type_id;
        public String channel_id;
        public String alias;
        public String status;
        public String index;
        public String property_id;
        public String upload_rate;
        public String sharedevice_flag;
        public String last_uptime;

        public String getStore_id() {
            return store_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public String getDevice_type_id() {
            return device_type_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getAlias() {
            return alias;
        }

        public String getStatus() {
            return status;
        }

        public String getIndex() {
            return index;
        }

        public String getProperty_id() {
            return property_id;
        }

        public String getUpload_rate() {
            return upload_rate;
        }

        public String getSharedevice_flag() {
            return sharedevice_flag;
        }

        public String getLast_uptime() {
            return last_uptime;
        }
    }
}
