/*
 * Callback for a role list HTTP request, with a typed success result and a VolleyEntity on
 * failure.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IRoleListCallback<T> {
    public void onRoleListHTTPSuccess(T t);

    public void onRoleListHTTPFailed(VolleyEntity volleyEntity);
}
