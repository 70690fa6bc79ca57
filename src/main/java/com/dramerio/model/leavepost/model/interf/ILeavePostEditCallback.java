/*
 * Carries the result of an edit request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostEditCallback<T> {
    void onGuardEditHTTPSuccess(T data);

    void onGuardEditHTTPFailed(VolleyEntity entity);
}
