/*
 * Declares the four share-device requests. Each reports back through an OnRequestListener typed to
 * its response entity, and BaseRequestDao supplies cancelRequestCode.
 */
package com.dramerio.model.sharedevice.http;

import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

public interface IShareDeviceHttpDao extends BaseRequestDao {
    public void requestSharedeviceList(OnRequestListener<SharedeviceListEntity> listener);

    public void requestShareCheckDevice(String deviceId, OnRequestListener<ShareCheckDeviceEntity> listener);

    /**
     * status is sent as the new application status; the accept button passes 1.
     */
    public void requestSharedeviceDel(String deviceId, String id, int status, OnRequestListener<BaseEntity> listener);

    public void requestAddShareDevice(String shopId, String deviceId, String deviceAlias, OnRequestListener<BaseEntity> listener);
}
