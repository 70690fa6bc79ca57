/*
 * Carries the result of a pictures request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostPicsCallback<T> {
    void onGuardPicsHTTPSuccess(T data);

    void onGuardPicsHTTPFailed(VolleyEntity entity);
}
