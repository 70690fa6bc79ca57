/*
 * Module contract: build the message-area view, keep an IMessageCallback to report through, and
 * refresh when updateMessage is called.
 */
package com.dramerio.model.thridpart.module.message;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 在首页消息区提供条目的模块
 */
public interface IMessageProvider {
    View createMessageView(Fragment fragment);

    void setCallBack(IMessageCallback callback);

    void updateMessage(boolean needReload);
}
