/*
 * Carries the result of a delete request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostDELCallback<T> {
    void onGuardDELHTTPSuccess(T data);

    void onGuardDELHTTPFailed(VolleyEntity entity);
}
