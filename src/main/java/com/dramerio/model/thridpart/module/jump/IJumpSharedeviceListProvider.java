/*
 * Module callback that opens the shared device list for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：分享设备列表
 */
public interface IJumpSharedeviceListProvider {
    void onJumpSharedeviceList(String messageId);
}
