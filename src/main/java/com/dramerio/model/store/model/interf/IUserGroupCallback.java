/*
 * Returns a user group result of type T, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUserGroupCallback<T> {
    public void onUserGroupSuccess(T data);

    public void onUserGroupFailed(VolleyEntity data);
}
