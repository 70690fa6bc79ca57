/*
 * Links one device to one store by their IDs and records the device type and a last-update time,
 * all strings set through setters that start null.
 */
package com.dramerio.model.store.db.bean;

public class CStoreDevice implements IStoreDevice {

    private String store_id;
    private String device_auto_id;
    private String last_uptime;
    /**
     * Kept as text; it is not parsed to a number, unlike the type in CStoreCamera.
     */
    private String device_type;

    @Override
    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public void setDeviceAutoId(String deviceId) {
        this.device_auto_id = deviceId;
    }

    @Override
    public String getDeviceAutoId() {
        return device_auto_id;
    }

    @Override
    public void setLastUpTime(String last) {
        this.last_uptime = last;
    }

    @Override
    public String getLastUpTime() {
        return last_uptime;
    }

    @Override
    public void setDeviceType(String type) {
        this.device_type = type;
    }

    @Override
    public String getDeviceType() {
        return device_type;
    }
}
