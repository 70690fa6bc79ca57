/*
 * Result callback for the device check: data on success, error entity on failure.
 */
package com.dramerio.model.sharedevice.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IShareCheckDeviceCallback<T> {
        void onShareCheckDeviceSuccess(T t);

        void onShareCheckDeviceFailed(VolleyEntity entity);
}
