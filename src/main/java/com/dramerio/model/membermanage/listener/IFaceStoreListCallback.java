/*
 * Receives a store-list request's outcome: a typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.membermanage.listener;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IFaceStoreListCallback<T> {
    void onStoreListSuccess(T jo);
    void onStoreListFailed(VolleyEntity entity);
}
