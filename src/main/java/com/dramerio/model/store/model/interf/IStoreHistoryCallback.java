/*
 * Has only a success method, so callers get no failure notification.
 */
package com.dramerio.model.store.model.interf;

public interface IStoreHistoryCallback<T> {
    public void onStoreHistorySuccess(T data);
}
