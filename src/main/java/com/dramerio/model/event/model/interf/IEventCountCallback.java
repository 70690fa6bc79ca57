/*
 * Result callback whose success carries the generic type and whose failure carries only a String.
 */
package com.dramerio.model.event.model.interf;

public interface IEventCountCallback<T> {
    public void onEventCountHTTPSuccess(T bean);
    public void onEventCountHTTPFailed(String err);
}
