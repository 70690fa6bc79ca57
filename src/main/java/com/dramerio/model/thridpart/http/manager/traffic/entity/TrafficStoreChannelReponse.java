/*
 * Response holding one TrafficStoreChannel record that groups an ipc device and an nvr device,
 * each by an id and an auto id, with a channel id and the is_publish and is_bind_channel flags.
 * Every field is a String with a plain getter and setter, so nothing is parsed or defaulted here.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class TrafficStoreChannelReponse extends BaseEntity {

    /**
     * A single object rather than a list; it is null until set.
     */
    private TrafficStoreChannel data;

    public TrafficStoreChannel getData() {
        return data;
    }

    public void setData(TrafficStoreChannel data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing it requires an enclosing TrafficStoreChannelReponse
     * instance.
     */
    public class TrafficStoreChannel{
        private String ipc_device_id;
        private String ipc_device_auto_id;
        private String channel_id;
        /**
         * Kept as text; nothing here converts it to a boolean.
         */
        private String is_publish;
        private String nvr_device_auto_id;
        private String nvr_device_id;
        /**
         * Like is_publish, it is returned exactly as stored.
         */
        private String is_bind_channel;

        public String getIs_bind_channel() {
            return is_bind_channel;
        }

        public void setIs_bind_channel(String is_bind_channel) {
            this.is_bind_channel = is_bind_channel;
        }

        public String getNvr_device_auto_id() {
            return nvr_device_auto_id;
        }

        public void setNvr_device_auto_id(String nvr_device_auto_id) {
            this.nvr_device_auto_id = nvr_device_auto_id;
        }

        public String getNvr_device_id() {
            return nvr_device_id;
        }

        public void setNvr_device_id(String nvr_device_id) {
            this.nvr_device_id = nvr_device_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getIs_publish() {
            return is_publish;
        }

        public void setIs_publish(String is_publish) {
            this.is_publish = is_publish;
        }

        public String getIpc_device_auto_id() {
            return ipc_device_auto_id;
        }

        public void setIpc_device_auto_id(String ipc_device_auto_id) {
            this.ipc_device_auto_id = ipc_device_auto_id;
        }

        public String getIpc_device_id() {
            return ipc_device_id;
        }

        public void setIpc_device_id(String ipc_device_id) {
            this.ipc_device_id = ipc_device_id;
        }
    }
}
