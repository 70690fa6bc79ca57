/*
 * Receives raw pass-through bytes from a device channel with their valid length.
 */
package com.dramerio.play.listener;

/**
 * 透传数据回调
 */
public interface OnUluMachineListener {
    void OnRecvOEMData(String sn, int ch, int rate, byte[] data, int len);
}
