/*
 * Result callback: success passes the generic value, and failure passes a VolleyEntity instead of
 * a String.
 */
package com.dramerio.model.event.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IEventDetailCallback<T> {
    public void onEventDetailSuccess(T bean);
    public void onEventDetailFailed(VolleyEntity bean);
}
