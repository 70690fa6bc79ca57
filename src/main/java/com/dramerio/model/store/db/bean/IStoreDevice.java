/*
 * Links a device, identified by its auto ID and type, to a store, with a last-update time.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreDevice {
    void setStoreId(String storeId);
    String getStoreId();
    void setDeviceAutoId(String autoId);
    String getDeviceAutoId();
    void setDeviceType(String type);
    String getDeviceType();
    void setLastUpTime(String time);
    String getLastUpTime();
}
