/*
 * A callback for an add request: a success delivers the typed result, and a failure delivers the
 * request's VolleyEntity.
 */
package com.dramerio.model.figurewarming.model;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IGuardADDCallback<T> {
    void onGuardADDHTTPSuccess(T data);

    void onGuardADDHTTPFailed(VolleyEntity entity);
}
