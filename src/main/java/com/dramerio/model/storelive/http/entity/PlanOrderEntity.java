/*
 * Holds a store id and a list of device and channel entries built from string input; the string
 * constructor and addDevice parse the ids into int fields.
 */
package com.dramerio.model.storelive.http.entity;

import java.util.ArrayList;
import java.util.List;

public class PlanOrderEntity {

    private int store_id;

    private List<Device> device = new ArrayList<>();

    public PlanOrderEntity() {
    }

    /**
     * A null or non-numeric storeId leaves store_id at 0, because the parse exception is
     * swallowed: "42" gives 42, while "4a" gives 0.
     */
    public PlanOrderEntity(String storeId) {
        try {
            store_id = Integer.parseInt(storeId);
        } catch (Exception e) {
        }
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStoreId(int storeId) {
        store_id = storeId;
    }

    public List<Device> getDevice() {
        return device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

    /**
     * Device is a non-static inner class, so each entry is created in the context of this entity.
     */
    public void addDevice(String deviceAutoId, String channelId) {
        device.add(new Device(deviceAutoId, channelId));
    }

    public class Device {
        private String device_auto_id;
        private int channel_id;

        public Device() {
        }

        /**
         * deviceAutoId is kept as given, while channelId follows the store-id rule: "3" gives 3,
         * and "x" leaves channel_id at 0.
         */
        public Device(String deviceAutoId, String channelId) {
            device_auto_id = deviceAutoId;
            try {
                channel_id = Integer.parseInt(channelId);
            } catch (Exception e) {
            }
        }

        public String getDeviceAutoId() {
            return device_auto_id;
        }

        public void setDeviceAutoId(String device_auto_id) {
            this.device_auto_id = device_auto_id;
        }

        public int getChannelId() {
            return channel_id;
        }

        public void setChannelId(int channelId) {
            this.channel_id = channelId;
        }
    }
}
