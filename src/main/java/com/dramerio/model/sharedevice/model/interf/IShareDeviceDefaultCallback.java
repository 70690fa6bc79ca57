/*
 * Callback for adding a shared device; CShareDeviceNetwork always calls the success method with
 * null.
 */
package com.dramerio.model.sharedevice.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IShareDeviceDefaultCallback<T> {
        void onShareDeviceAddSuccess(T t);

        void onShareDeviceAddFailed(VolleyEntity entity);

}
