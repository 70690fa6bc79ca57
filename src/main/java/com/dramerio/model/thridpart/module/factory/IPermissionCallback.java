/*
 * Generic one-method callback that receives the result of a permission check as type T.
 */
package com.dramerio.model.thridpart.module.factory;

public interface IPermissionCallback<T> {

    public void onPermissionResult(T t);
}
