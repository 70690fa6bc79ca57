/*
 * Read-only view of one module message: its id, title, display time and untyped payload.
 */
package com.dramerio.model.thridpart.module.message;

/**
 * 首页、发现页的一条模块消息
 */
public interface IMessage {
    String getMessageID();

    String getMessageTitle();

    String getMessageTime();

    Object getMessageObject();
}
