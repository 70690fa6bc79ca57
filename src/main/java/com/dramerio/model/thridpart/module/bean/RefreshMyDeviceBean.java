/*
 * Carries the result flag of a device list refresh.
 */
package com.dramerio.model.thridpart.module.bean;

public class RefreshMyDeviceBean {
    public boolean isSuccess;// 记录刷新是否成功
}
