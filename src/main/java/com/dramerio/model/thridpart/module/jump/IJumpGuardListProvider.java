/*
 * Module callback that opens the guard list for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：守卫列表
 */
public interface IJumpGuardListProvider {
    void onJumpGuardList(String messageId);
}
