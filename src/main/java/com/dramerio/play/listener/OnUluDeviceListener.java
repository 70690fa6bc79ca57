/*
 * Receives a device reply parsed into a VSTResponse, with its serial number, channel and rate.
 */
package com.dramerio.play.listener;

import com.dramerio.play.struct.VSTResponse;

/**
 * 设备应答回调（透传数据解析后）
 */
public interface OnUluDeviceListener {
    void OnDeviceResponse(String sn, int ch, int rate, VSTResponse response);
}
