/*
 * Receives one asynchronous outcome: a typed payload on success, or a VolleyEntity on failure.
 */
package com.dramerio.model.shake.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IShakePicsCallback<T> {

    void onShakePicsSuccess(T t);

    void onShakePicsFailed(VolleyEntity entity);
}
