/*
 * Lists channel records, one StoreChannel per entry, each tying a device and a channel to a store
 * and carrying its alias, index, property, upload rate, picture path and last update time. Every
 * field is a String and each accessor returns or stores it unchanged, so unset fields read as
 * null.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class StoreChannelEntity extends BaseEntity {

    private List<StoreChannel> data;

    public List<StoreChannel> getData() {
        return data;
    }

    public void setData(List<StoreChannel> data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so creating one in code requires an enclosing StoreChannelEntity.
     */
    public class StoreChannel {
        private String device_id;
        private String store_id;
        private String device_type_id;
        private String channel_id;
        /**
         * device_id and device_auto_id are kept as separate strings; PlayBackToken in
         * StoreDeviceTokenEntity carries the same pair.
         */
        private String device_auto_id;
        /**
         * sharedevice_flag is compared as text; StoreDeviceEntity.StoreDevice carries a field of
         * the same name.
         */
        private String sharedevice_flag;
        private String alias;
        /**
         * index is a String, so sorting by it needs parsing first: as text "10" sorts before "9",
         * while as numbers 9 comes first.
         */
        private String index;
        /**
         * Each entry keeps its own last_uptime, matching the last_uptime input of the two-argument
         * storeChannel overload.
         */
        private String last_uptime;
        private String property_id;
        /**
         * upload_rate is text here as in DeviceChannel, NvrChannelList and LiveToken, and it goes
         * back out as a String through deviceAddToStore and channelPublish.
         */
        private String upload_rate;
        /**
         * pic_path is kept exactly as given; no path handling happens here.
         */
        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getUpload_rate() {
            return upload_rate;
        }

        public void setUpload_rate(String upload_rate) {
            this.upload_rate = upload_rate;
        }

        public String getProperty_id() {
            return property_id;
        }

        public void setProperty_id(String property_id) {
            this.property_id = property_id;
        }

        public String getLast_uptime() {
            return last_uptime;
        }

        public void setLast_uptime(String last_uptime) {
            this.last_uptime = last_uptime;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getSharedevice_flag() {
            return sharedevice_flag;
        }

        public void setSharedevice_flag(String sharedevice_flag) {
            this.sharedevice_flag = sharedevice_flag;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_type_id() {
            return device_type_id;
        }

        public void setDevice_type_id(String device_type_id) {
            this.device_type_id = device_type_id;
        }
    }

}
