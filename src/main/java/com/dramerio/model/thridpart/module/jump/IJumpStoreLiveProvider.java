/*
 * Module callback that opens the store live page for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：门店直播
 */
public interface IJumpStoreLiveProvider {
    void onJumpStoreLive(String messageId);
}
