/*
 * Holds the token response for a device: data is a StoreDeviceToken grouping a LiveToken, a
 * PlayBackToken and a customer string. The live part carries device and channel ids, a
 * device_token, an array of rate strings, an upload_rate and a Cloud block of server_time, cycle
 * and end_time; the playback part carries its own ids, token and play_type. Every accessor passes
 * values through unchanged, so reaching a nested value means walking data, then live or playback,
 * checking each for null.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class StoreDeviceTokenEntity extends BaseEntity {

    /**
     * Mirrors IStoreTokenLive under different names, rate versus rates, device_token versus
     * deviceToken, device_id versus deviceID; it does not implement that interface, and its Cloud
     * is not an IStoreTokenCloud.
     */
    public class LiveToken {
        private String device_id;
        private String channel_id;
        private String device_token;
        /**
         * getRate returns this same array reference rather than a copy, so writes through it
         * change this object.
         */
        private String[] rate;
        private String upload_rate;
        private Cloud cloud;

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public String[] getRate() {
            return rate;
        }

        public void setRate(String[] rate) {
            this.rate = rate;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public Cloud getCloud() {
            return cloud;
        }

        public void setCloud(Cloud cloud) {
            this.cloud = cloud;
        }

        public String getUpload_rate() {
            return upload_rate;
        }

        public void setUpload_rate(String upload_rate) {
            this.upload_rate = upload_rate;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        /**
         * Nested inside LiveToken, so creating one in code needs an enclosing LiveToken;
         * PlayBackToken has no such block.
         */
        public class Cloud {
            /**
             * server_time, cycle and end_time are strings, so any time arithmetic needs parsing by
             * the caller.
             */
            private String server_time;
            private String cycle;
            private String end_time;

            public String getCycle() {
                return cycle;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getServer_time() {
                return server_time;
            }

            public void setServer_time(String server_time) {
                this.server_time = server_time;
            }
        }
    }

    public class PlayBackToken {
        private String device_id;
        /**
         * device_auto_id appears only in the playback token, not in the live one.
         */
        private String device_auto_id;
        private String channel_id;
        private String device_token;
        private String play_type;

        public String getDevice_token() {
            return device_token;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getPlay_type() {
            return play_type;
        }

        public String getDevice_auto_id() {
            return device_auto_id;
        }

        public void setDevice_auto_id(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public void setPlay_type(String play_type) {
            this.play_type = play_type;
        }
    }

    public class StoreDeviceToken {
        /**
         * live and playback are separate objects, each with its own device_token and ids.
         */
        private LiveToken live;
        private PlayBackToken playback;
        private String customer;

        public LiveToken getLive() {
            return live;
        }

        public void setLive(LiveToken live) {
            this.live = live;
        }

        public PlayBackToken getPlayback() {
            return playback;
        }

        public void setPlayback(PlayBackToken playback) {
            this.playback = playback;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }
    }

    /**
     * Either live or playback inside data stays null when unset, so check each before use.
     */
    private StoreDeviceToken data;

    public StoreDeviceToken getData() {
        return data;
    }

    public void setData(StoreDeviceToken data) {
        this.data = data;
    }
}
