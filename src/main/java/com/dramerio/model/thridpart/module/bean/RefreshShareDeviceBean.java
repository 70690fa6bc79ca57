/*
 * Carries the result flag of a shared device list refresh.
 */
package com.dramerio.model.thridpart.module.bean;

public class RefreshShareDeviceBean {
    public boolean isSuccess;// 记录刷新是否成功
}
