/*
 * Returns a device result of type T, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreDeviceCallback<T> {
    public void onStoreDeviceSuccess(T data);

    public void onStoreDeviceFailed(VolleyEntity data);
}
