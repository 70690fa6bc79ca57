/*
 * Carries the result of a devices request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostDevicesCallback<T> {
    void onGuardDevicesHTTPSuccess(T data);

    void onGuardDevicesHTTPFailed(VolleyEntity entity);
}
