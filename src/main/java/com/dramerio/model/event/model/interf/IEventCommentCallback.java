/*
 * Result callback pair: success hands over a value of the generic type, while failure hands over a
 * VolleyEntity rather than a plain message.
 */
package com.dramerio.model.event.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IEventCommentCallback<T> {
    public void onEventCommentSuccess(T bean);
    public void onEventCommentFailed(VolleyEntity bean);
}
