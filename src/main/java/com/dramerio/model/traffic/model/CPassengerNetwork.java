/*
 * Requests the passenger store list through IPassengerHttpImpl and turns the HTTP outcome into one
 * of the two IPassengerStoreListCallback calls. A reply whose code is not "0" is treated as a
 * failure.
 */
package com.dramerio.model.traffic.model;

import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.http.IPassengerHttpDao;
import com.dramerio.model.traffic.http.IPassengerHttpImpl;
import com.dramerio.model.traffic.http.entity.PassengerStoreEntity;
import com.dramerio.model.traffic.model.interf.IPassengerStoreListCallback;

public class CPassengerNetwork {

    private IPassengerHttpDao mIPassengerHttpDao = new IPassengerHttpImpl();

    public void passengerStoreList(final IPassengerStoreListCallback callback) {

        mIPassengerHttpDao.passengerStoreList(new OnRequestListener<PassengerStoreEntity>() {

            @Override
            public void onRequestSuccess(int type, PassengerStoreEntity result) {

                // A response that arrived but carries any code other than "0" is rerouted to the
                // failure path with its code and message, so the callback never sees it as a
                // success.
                if (!"0".equals(result.getCode())) {
                    onRequestFailed(type, new VolleyEntity(result.getCode(), result.getMsg()));
                    return;
                }

                // With a null callback the result is dropped, though the request itself is still
                // sent.
                if (callback != null) {
                    callback.onPassengerStoreListSuccess(result);
                }
            }

            @Override
            public void onRequestFailed(int type, VolleyEntity volleyEntity) {
                if (callback != null) {
                    callback.onPassengerStoreListFailed(volleyEntity);
                }
            }
        });

    }
}
