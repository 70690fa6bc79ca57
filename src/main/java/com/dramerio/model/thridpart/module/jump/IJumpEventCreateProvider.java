/*
 * Module callback that starts event creation from a screenshot for the given message id.
 */
package com.dramerio.model.thridpart.module.jump;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

/**
 * 模块提供的跳转：用截图创建事件
 */
public interface IJumpEventCreateProvider {
    void onJumpEventCreate(String messageId, IShotPicture shotPicture);
}
