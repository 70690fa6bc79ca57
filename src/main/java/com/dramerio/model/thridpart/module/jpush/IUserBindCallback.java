/*
 * Result callback for push alias bind and unbind: success or failure.
 */
package com.dramerio.model.thridpart.module.jpush;

public interface IUserBindCallback {

    void onUserBindSuccess();

    void onUserBindFailed();
}
