/*
 * Delivers device picture data of type T, or a VolleyEntity when retrieval fails.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreDevicePictureCallback<T> {
    public void onStoreDevicePictureSuccess(T data);

    public void onStoreDevicePictureFailed(VolleyEntity data);

}
