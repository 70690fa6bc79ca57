/*
 * Delivers the area result of type T, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreAreaCallback<T> {
    public void onStoreAreaSuccess(T data);

    public void onStoreAreaFailed(VolleyEntity data);
}
