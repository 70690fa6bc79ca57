/*
 * Wraps a single DeviceChannel in data, holding one device's id, alias and upload_rate as strings;
 * the accessors store and return values unchanged, so an unset field reads as null.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class DeviceChannelEntity extends BaseEntity {


    private DeviceChannel data;

    public DeviceChannel getData() {
        return data;
    }

    public void setData(DeviceChannel data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one in code needs an enclosing DeviceChannelEntity, as
     * outer.new DeviceChannel().
     */
    public class DeviceChannel {
        private String device_id;
        private String alias;
        private String upload_rate;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getUpload_rate() {
            return upload_rate;
        }

        public void setUpload_rate(String upload_rate) {
            this.upload_rate = upload_rate;
        }
    }
}
