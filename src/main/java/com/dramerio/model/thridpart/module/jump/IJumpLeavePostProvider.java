/*
 * Module callback that opens the leave-post page; it takes a module id, not a message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：离岗检测
 */
public interface IJumpLeavePostProvider {
    void onJumpLeavePost(String moduleId);
}
