/*
 * A single onSuccess method receives the result; no failure method exists.
 */
package com.dramerio.model.store.model.interf;

public interface IStoreShotPicCallback<T> {
    public void onSuccess(T rlt);
}
