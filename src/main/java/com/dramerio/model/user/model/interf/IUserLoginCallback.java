/*
 * Callback for a user login request: a typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUserLoginCallback<T> {
    public void onUserLoginSuccess(T t);

    public void onUserLoginFailed(VolleyEntity volleyEntity);
}
