/*
 * Carries the result of an add request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostADDCallback<T> {
    void onGuardADDHTTPSuccess(T data);

    void onGuardADDHTTPFailed(VolleyEntity entity);
}
