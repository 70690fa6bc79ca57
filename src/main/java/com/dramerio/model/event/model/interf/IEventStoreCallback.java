/*
 * Result callback pairing a generic success value with a String-only failure.
 */
package com.dramerio.model.event.model.interf;

public interface IEventStoreCallback<T> {
    public void onEventStoreHTTPSuccess(T bean);
    public void onEventStoreHTTPFailed(String err);
}
