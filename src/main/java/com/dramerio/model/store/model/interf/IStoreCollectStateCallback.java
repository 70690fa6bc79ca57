/*
 * Reports adding and deleting a collect entry through separate success and failure methods, so a
 * single implementing object can distinguish the outcome of each operation.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreCollectStateCallback<T> {
    public void onStoreCollectADDSuccess(T data);

    public void onStoreCollectADDFailed(VolleyEntity data);

    public void onStoreCollectDELSuccess(T data);

    public void onStoreCollectDELFailed(VolleyEntity data);
}
