/*
 * Receives the store list result: the parsed entity on success, or a VolleyEntity holding the
 * error on failure.
 */
package com.dramerio.model.traffic.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.http.entity.PassengerStoreEntity;

public interface IPassengerStoreListCallback {
    void onPassengerStoreListSuccess(PassengerStoreEntity response);

    void onPassengerStoreListFailed(VolleyEntity volleyEntity);
}
