package com.dramerio.view.entity;

/**
 * 设备状态
 */
public class DeviceStatus {
    /**
     * 树形接口
     * statusList: [{
     * statusCode: 1,
     * statusName: "离线"
     * }],
     */
    public int statusCode;
    /**
     * statusCode is the int key from the status list and statusName is the text shown for it.
     */
    public String statusName;
}
