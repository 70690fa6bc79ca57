/*
 * Callback for a paged message-list request; both outcomes echo the page number so the receiver
 * can tell which page answered.
 */
package com.dramerio.model.message.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IMessageItemListCallback<T> {

    void onMessageItemListHTTPSuccess(T t, final int page);

    void onMessageItemListHTTPFailed(VolleyEntity error, final int page);
}
