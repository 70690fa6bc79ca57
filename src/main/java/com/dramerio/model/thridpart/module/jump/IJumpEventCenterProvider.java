/*
 * Module callback that opens the event center, given a message id and the isMessage flag.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：事件中心
 */
public interface IJumpEventCenterProvider {
    void onJumpEventCenter(String messageId, boolean isMessage);
}
