/*
 * Callback for a user edit request: a typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUserEditCallback<T> {
    public void onUserEditSuccess(T t);

    public void onUserEditFailed(VolleyEntity volleyEntity);
}
