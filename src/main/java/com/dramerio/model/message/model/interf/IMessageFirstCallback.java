/*
 * Callback for the first message HTTP request, delivering a typed result or a VolleyEntity error.
 */
package com.dramerio.model.message.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IMessageFirstCallback<T> {

    void onMessageFirstHTTPSuccess(T t);

    void onMessageFirstHTTPFailed(VolleyEntity error);
}
