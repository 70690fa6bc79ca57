/*
 * Module callback that opens the patrol plan page for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

/**
 * 模块提供的跳转：抓图巡店计划
 */
public interface IJumpPatrolSystemProvider {
    void onJumpPatrolSystem(String messageId);
}
