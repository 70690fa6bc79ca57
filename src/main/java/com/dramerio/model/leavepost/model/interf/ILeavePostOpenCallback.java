/*
 * Carries the result of an open request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostOpenCallback<T> {
    void onGuardOpenHTTPSuccess(T data);

    void onGuardOpenHTTPFailed(VolleyEntity entity);
}
