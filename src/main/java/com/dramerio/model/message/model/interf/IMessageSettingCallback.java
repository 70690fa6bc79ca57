/*
 * Callback for a message-setting request: success carries no data, failure only a message string.
 */
package com.dramerio.model.message.model.interf;

public interface IMessageSettingCallback {

    void onMessageSettingHTTPSuccess();

    void onMessageSettingHTTPFailed(String message);
}
