/*
 * Gives a list result of type T on success, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreListCallback<T> {
    public void onStoreListSuccess(T data);

    public void onStoreListFailed(VolleyEntity data);
}
