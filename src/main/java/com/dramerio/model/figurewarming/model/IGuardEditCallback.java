/*
 * A callback for an edit request: a success delivers the typed result, and a failure delivers the
 * request's VolleyEntity.
 */
package com.dramerio.model.figurewarming.model;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IGuardEditCallback<T> {
    void onGuardEditHTTPSuccess(T data);

    void onGuardEditHTTPFailed(VolleyEntity entity);
}
