/*
 * Module callback that opens the instant messaging center for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：即时通讯
 */
public interface IJumpTIMCenterProvider {
    void onJumpTIMCenter(String messageId);
}
