/*
 * Draws one IMessage; showDownLine and autoRefresh are display flags that the caller passes in.
 */
package com.dramerio.model.thridpart.module.message;

/**
 * 首页消息区的条目视图
 */
public interface IMessageView {
    void updateMessageView(IMessage message, boolean showDownLine, boolean autoRefresh);
}
