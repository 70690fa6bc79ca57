/*
 * Generic callback that receives a response of type T on success.
 */
package com.dramerio.model.thridpart.module.jpush;

public interface IJPushUpdateCallback<T> {

    void onStoreJPushSuccess(T response);
}
