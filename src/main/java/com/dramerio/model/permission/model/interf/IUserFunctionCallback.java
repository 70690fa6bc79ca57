/*
 * User-function HTTP callback: success delivers a result of type T, failure a Volley error entity.
 */
package com.dramerio.model.permission.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IUserFunctionCallback<T> {

    public void onUserFunctionHTTPSuccess(T t);


    public void onUserFunctionHTTPFailed(VolleyEntity error);

}
