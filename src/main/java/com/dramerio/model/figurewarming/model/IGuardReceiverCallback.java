/*
 * A callback for a receiver request: a success delivers the typed result, and a failure delivers
 * the request's VolleyEntity.
 */
package com.dramerio.model.figurewarming.model;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IGuardReceiverCallback<T> {

    void onGuardReceiverHTTPSuccess(T data);

    void onGuardReceiverHTTPFailed(VolleyEntity entity);
}
