/*
 * Builds a request body of one store id and a list of devices, each a device id with an integer
 * channel number. The String constructors parse the numbers and fall back to 0 when parsing fails.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import java.util.ArrayList;
import java.util.List;

public class PlanOrderEntity {
    private int store_id;
    private List<Device> device;

    public PlanOrderEntity() {
        this.device = new ArrayList<>();
    }

    /**
     * A null, non-numeric or out-of-range storeId, for example "12a", makes parseInt throw. The
     * exception is swallowed and store_id stays 0.
     */
    public PlanOrderEntity(String storeId) {
        try {
            this.store_id = Integer.parseInt(storeId);
        } catch (Exception e) {
        }
        this.device = new ArrayList<>();
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStoreId(int store_id) {
        this.store_id = store_id;
    }

    public List<Device> getDevice() {
        return device;
    }

    public void setDevice(List<Device> device) {
        this.device = device;
    }

    /**
     * Appends without checking for duplicates. It relies on device being non-null, which both
     * constructors ensure.
     */
    public void addDevice(String deviceAutoId, String channelId) {
        this.device.add(new Device(deviceAutoId, channelId));
    }

    public class Device {
        private String device_auto_id;
        private int channel_id;

        public Device() {
        }

        /**
         * Uses the same fallback as the store id: a channelId of "ch1" or null leaves channel_id
         * at 0, while deviceAutoId is stored as given.
         */
        public Device(String deviceAutoId, String channelId) {
            this.device_auto_id = deviceAutoId;
            try {
                this.channel_id = Integer.parseInt(channelId);
            } catch (Exception e) {
            }
        }

        public String getDeviceAutoId() {
            return device_auto_id;
        }

        public void setDeviceAutoId(String deviceAutoId) {
            this.device_auto_id = deviceAutoId;
        }

        public int getChannelId() {
            return channel_id;
        }

        public void setChannelId(int channelId) {
            this.channel_id = channelId;
        }
    }
}
