/*
 * Hands back a typed result on success, or a VolleyEntity on failure.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IFigureAlarm<T> {
    public void onFigureAlarmSuccess(T data);

    public void onFigureAlarmFailed(VolleyEntity data);
}
