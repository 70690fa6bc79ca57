/*
 * Generic result callback: onSuccess gets the parsed value and onFailed gets the error entity.
 */
package com.dramerio.model.thridpart.volley;

public interface BaseIF<T> {
    void onSuccess(T t);
    void onFailed(VolleyEntity volleyEntity);
}
