/*
 * Generic one-method callback that receives a delivered store result of type T.
 */
package com.dramerio.model.thridpart.module.factory;

public interface IStoreCallback<T> {

    public void onDeliveryStoreList(T t);

}
