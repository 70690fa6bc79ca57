/*
 * Defines the traffic module's request for the list of stores that have traffic devices. The
 * outcome is delivered to the listener passed in.
 */
package com.dramerio.model.traffic.http;

import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.traffic.http.entity.PassengerStoreEntity;

/**
 * 车流模块的网络请求
 */
public interface IPassengerHttpDao {
    /**
     * The listener receives both success and failure; implementations may accept null.
     */
    void passengerStoreList(OnRequestListener<PassengerStoreEntity> listener);
}
