/*
 * Callback for a settings request whose success delivers a typed result and failure a message
 * string.
 */
package com.dramerio.model.message.model.interf;

public interface IMessageSettingsCallback<T> {

    void onMessageSettingsHTTPSuccess(T t);

    void onMessageSettingsHTTPFailed(String message);
}
