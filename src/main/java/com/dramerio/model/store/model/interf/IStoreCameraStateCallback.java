/*
 * Has the same method names and signatures as IStoreCameraCallback, so one class can satisfy both.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreCameraStateCallback<T> {
    public void onStoreCameraSuccess(T data);

    public void onStoreCameraFailed(VolleyEntity data);
}
