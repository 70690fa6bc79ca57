/*
 * Callback for a user info request: a typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUserInfoCallback<T> {
    public void onUserInfoSuccess(T t);

    public void onUserInfoFailed(VolleyEntity volleyEntity);
}
