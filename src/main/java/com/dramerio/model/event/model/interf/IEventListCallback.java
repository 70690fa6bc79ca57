/*
 * Result callback whose success delivers the generic value and whose failure delivers a String
 * message.
 */
package com.dramerio.model.event.model.interf;

public interface IEventListCallback<T> {
    public void onEventListHTTPSuccess(T bean);
    public void onEventListHTTPFailed(String err);
}
