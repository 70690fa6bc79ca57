/*
 * Success passes three independently typed values, the last named remind; failure passes a
 * VolleyEntity.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreChangesCallback<T, S, Q> {
    public void onStoreChangesSuccess(T data, S data2, Q remind);

    public void onStoreChangesFailed(VolleyEntity data);
}
