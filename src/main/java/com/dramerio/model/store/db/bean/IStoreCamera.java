/*
 * Describes a camera attached to a store: its device IDs, status, offline and create times, and
 * channels typed as entities from the HTTP bean layer. The type ID is set as a string but read as
 * an int, so implementations must parse it.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.store.http.bean.StoreCameraEntity;

import java.util.List;

public interface IStoreCamera {
    void setStoreId(String id);
    String getStoreId();
    void setDeviceAutoId(String id);
    String getDeviceAutoId();
    void setDeviceSN(String sn);
    String getDeviceSN();
    void setTypeId(String id);
    int getTypeId();
    void setStatus(String status);
    String getStatus();
    void setOffLineTime(String time);
    String getOffLineTime();
    void setCreateTime(String time);
    String getCreateTime();
    void addChannel(StoreCameraEntity.StoreCameraChannel channel);
    List<StoreCameraEntity.StoreCameraChannel> getChannel();
}
