/*
 * A mutable holder for one device status code, set at construction and replaceable through
 * setStatus; this class gives the code no meaning.
 */
package com.dramerio.model.store.db.bean;

/**
 * 设备在线状态
 */
public class CStoreCameraState implements IStoreCameraState {
    private int status;

    public CStoreCameraState(int status) {
        this.status = status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
