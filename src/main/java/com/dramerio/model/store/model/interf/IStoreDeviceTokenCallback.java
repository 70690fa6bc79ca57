/*
 * Not generic: success always carries an IStoreToken, and failure carries a VolleyEntity.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreDeviceTokenCallback {
    public void onStoreDeviceTokenSuccess(IStoreToken entity);

    public void onStoreDeviceTokenFailed(VolleyEntity data);
}
