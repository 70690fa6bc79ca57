/*
 * Passes device type data of type T on success, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreDeviceTypeCallback<T> {
    public void onStoreDeviceTypeSuccess(T data);

    public void onStoreDeviceTypeFailed(VolleyEntity data);
}
