/*
 * Generic callback pair: a typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.sharedevice.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IShareDeviceCallback<T> {
        void onShareDeviceSuccess(T t);

        void onShareDeviceFailed(VolleyEntity entity);

}
