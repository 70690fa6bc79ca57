/*
 * Camera record for one store: device identifiers, type, status and timestamps as strings, plus
 * the list of channels belonging to the device. The type is stored as text and only parsed when
 * read.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.store.http.bean.StoreCameraEntity;

import java.util.ArrayList;
import java.util.List;

public class CStoreCamera  implements IStoreCamera {

    private String store_id;
    private String device_auto_id;
    private String sn;
    private String type_id;
    private String create_time;
    private String status;
    private String offline_time;

    /**
     * Created in the constructor and returned live by getChannel; addChannel appends without
     * checking for duplicates.
     */
    private List<StoreCameraEntity.StoreCameraChannel> channels;

    /**
     * Every other field stays null until its setter runs.
     */
    public CStoreCamera() {
        this.channels = new ArrayList<>();
    }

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
    public void setDeviceSN(String sn) {
        this.sn = sn;
    }

    @Override
    public String getDeviceSN() {
        return sn;
    }

    @Override
    public void setTypeId(String typeId) {
        this.type_id = typeId;
    }

    /**
     * Parses on every call: "12" gives 12, while null, "abc", " 12" with a space, or a value past
     * int range such as "3000000000" all throw inside parseInt and yield 0, so 0 also stands for
     * an unreadable type.
     */
    @Override
    public int getTypeId() {
        int typeId = 0;
        try {
            typeId = Integer.parseInt(type_id);
        } catch (Exception e) {
            // not a number: fall back to 0
        }
        return typeId;
    }

    @Override
    public void setCreateTime(String time) {
        this.create_time = time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setOffLineTime(String time) {
        this.offline_time = time;
    }

    @Override
    public String getOffLineTime() {
        return offline_time;
    }

    @Override
    public void addChannel(StoreCameraEntity.StoreCameraChannel channel) {
        this.channels.add(channel);
    }

    @Override
    public List<StoreCameraEntity.StoreCameraChannel> getChannel() {
        return channels;
    }
}
