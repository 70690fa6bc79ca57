/*
 * Carries list results from two sources, HTTP and the database, through separate success methods,
 * plus an HTTP failure entity.
 */
package com.dramerio.model.leavepost.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILeavePostListCallback<T> {
    void onGuardListHTTPSuccess(T data);

    void onGuardListDBSuccess(T data);

    void onGuardListHTTPFailed(VolleyEntity entity);
}
