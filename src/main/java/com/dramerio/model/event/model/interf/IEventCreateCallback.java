/*
 * Result callback: success passes a value of the generic type, and failure passes a VolleyEntity.
 */
package com.dramerio.model.event.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IEventCreateCallback<T> {
    public void onEventCreateSuccess(T bean);
    public void onEventCreateFailed(VolleyEntity bean);
}
