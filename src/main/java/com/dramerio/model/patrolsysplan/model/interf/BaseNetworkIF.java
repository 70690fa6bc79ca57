/*
 * Callback pairing a typed success result with a text error message.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface BaseNetworkIF<T> {

    void onSuccess(T what);

    void onFailed(String err);

}
