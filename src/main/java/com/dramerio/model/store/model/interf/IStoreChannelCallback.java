/*
 * Passes the channel data of type T on success, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreChannelCallback<T> {
    public void onStoreChannelSuccess(T data);

    public void onStoreChannelFailed(VolleyEntity data);
}
