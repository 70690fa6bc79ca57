/*
 * Sends the collect result of type T on success, or the failing VolleyEntity otherwise.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreCollectCallback<T> {
    public void onStoreCollectSuccess(T data);

    public void onStoreCollectFailed(VolleyEntity data);
}
