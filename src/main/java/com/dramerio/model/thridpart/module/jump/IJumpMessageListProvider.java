/*
 * Module callback that opens the message list; it takes a module id, not a message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：消息列表
 */
public interface IJumpMessageListProvider {
    void onJumpMessageList(String moduleId);
}
