/*
 * Callback for an app upgrade request: a typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.user.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IAppUpgradeCallback<T> {
    public void onAppUpgradeSuccess(T t);

    public void onAppUpgradeFailed(VolleyEntity volleyEntity);
}
