/*
 * Generic callback delivering a typed success result or a text error.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface BaseIF<T> {

    void onSuccess(T what);

    void onFailed(String err);

}
