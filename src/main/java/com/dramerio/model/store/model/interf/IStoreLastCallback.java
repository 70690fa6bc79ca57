/*
 * Has only a success method, with no failure path defined here.
 */
package com.dramerio.model.store.model.interf;

public interface IStoreLastCallback<T> {
    public void onStoreLastSuccess(T data);
}
