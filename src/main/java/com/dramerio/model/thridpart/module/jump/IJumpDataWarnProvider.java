/*
 * Module callback that opens the data warning page for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：数据预警
 */
public interface IJumpDataWarnProvider {
    void onJumpDataWarn(String messageId);
}
