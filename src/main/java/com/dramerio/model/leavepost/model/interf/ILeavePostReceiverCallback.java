/*
 * Carries the result of a receiver request: typed data on success, otherwise the failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostReceiverCallback<T> {
    void onGuardReceiverHTTPSuccess(T data);

    void onGuardReceiverHTTPFailed(VolleyEntity entity);
}
