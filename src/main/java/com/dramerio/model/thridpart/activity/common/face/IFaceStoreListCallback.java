/*
 * Reports a store-list request's outcome: a typed result or a VolleyEntity failure.
 */
package com.dramerio.model.thridpart.activity.common.face;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IFaceStoreListCallback<T> {

    void onStoreListSuccess(T obj);

    void onStoreListFailed(VolleyEntity obj);
}
