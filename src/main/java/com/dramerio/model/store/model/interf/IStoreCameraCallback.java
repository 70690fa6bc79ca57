/*
 * Reports a camera result of type T, or a VolleyEntity when the request fails.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreCameraCallback<T> {
    public void onStoreCameraSuccess(T data);

    public void onStoreCameraFailed(VolleyEntity data);
}
