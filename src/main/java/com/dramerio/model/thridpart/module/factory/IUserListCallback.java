/*
 * Reports data found in the local database and over HTTP through separate calls, plus HTTP failure
 * as a VolleyEntity.
 */
package com.dramerio.model.thridpart.module.factory;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUserListCallback<T> {

    public void onUserListDBSuccess(T t);

    public void onUserListHTTPSuccess(T t);

    public void onUserListHTTPFailed(VolleyEntity volleyEntity);

}
