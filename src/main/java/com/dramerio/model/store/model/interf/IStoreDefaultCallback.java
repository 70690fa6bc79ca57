/*
 * General-purpose pair: a typed value on success, a VolleyEntity describing the failure otherwise.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreDefaultCallback<T> {
    public void onStoreDefaultSuccess(T data);

    public void onStoreDefaultFailed(VolleyEntity data);
}
