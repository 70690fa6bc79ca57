/*
 * Carries the result of a close request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostCloseCallback<T> {
    void onGuardCloseHTTPSuccess(T data);

    void onGuardCloseHTTPFailed(VolleyEntity entity);
}
