/*
 * Abstract success/failure callback: a typed result on success, a VolleyEntity on failure.
 * Subclasses implement both.
 */
package com.dramerio.model.membermanage.listener;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public abstract class MemberCallBackListener<T> {
    public abstract void onRequestSuccess(T jo);
    public abstract void onRequestFailed(VolleyEntity entity);
}
