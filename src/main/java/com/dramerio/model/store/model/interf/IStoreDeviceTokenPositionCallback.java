/*
 * Like the token callback, but both methods also carry an int position, letting one callback tell
 * apart the results for several items.
 */
package com.dramerio.model.store.model.interf;

import com.dramerio.model.store.db.bean.IStoreToken;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IStoreDeviceTokenPositionCallback {
    public void onStoreDeviceTokenSuccess(int position, IStoreToken entity);
    public void onStoreDeviceTokenFailed(int position, VolleyEntity data);
}
