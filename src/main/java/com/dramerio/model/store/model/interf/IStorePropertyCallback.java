/*
 * Delivers a property result of type T on success, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStorePropertyCallback<T> {
    public void onStorePropertySuccess(T data);

    public void onStorePropertyFailed(VolleyEntity data);
}
