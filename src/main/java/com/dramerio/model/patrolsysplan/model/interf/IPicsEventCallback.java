/*
 * Callback for a picture event: typed result on success, text on failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface IPicsEventCallback<T> {

    void onPicsEventSuccess(T what);

    void onPicsEventFailed(String what);
}
