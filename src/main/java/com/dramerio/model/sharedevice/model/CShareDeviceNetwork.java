/*
 * Wraps the HTTP DAO calls and turns each raw response into the caller's callback. The check, add
 * and delete requests each pass an anonymous OnRequestListener that sends a non-"0" result code
 * into its own onRequestFailed. That way server-reported errors and transport failures reach the
 * caller through the same failure method. The list request passes the caller's listener through
 * with no such translation.
 */
package com.dramerio.model.sharedevice.model;

import com.dramerio.model.sharedevice.http.IShareDeviceHttpDao;
import com.dramerio.model.sharedevice.http.ShareDeviceHttpImpl;
import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.sharedevice.model.interf.IShareCheckDeviceCallback;
import com.dramerio.model.sharedevice.model.interf.IShareDeviceDefaultCallback;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CShareDeviceNetwork {

    /**
     * Created with the instance; every request method goes through this one DAO.
     */
    private IShareDeviceHttpDao mShareDeviceHttpDao = new ShareDeviceHttpImpl();

    public void requestSharedeviceList(OnRequestListener<SharedeviceListEntity> listener) {
        mShareDeviceHttpDao.requestSharedeviceList(listener);
    }

    public void requestShareCheckDevice(String sn, final IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice> callback) {
        mShareDeviceHttpDao.requestShareCheckDevice(sn, new OnRequestListener<ShareCheckDeviceEntity>() {
            @Override
            public void onRequestSuccess(int requestId, ShareCheckDeviceEntity entity) {
                // A non-null entity whose code is not "0" is rerouted as a failure built from its
                // code and msg, so code "1001" reaches onShareCheckDeviceFailed with a
                // VolleyEntity holding "1001". A null entity falls through to the else branch.
                if (entity != null && !"0".equals(entity.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(entity.getCode(),entity.getMsg()));
                } else {
                    if (null != callback) {
                        // A null response with no code to inspect is reported as a failure with a
                        // null VolleyEntity, so the failure method must accept null.
                        if (null == entity) {
                            callback.onShareCheckDeviceFailed(null);
                        } else {
                            callback.onShareCheckDeviceSuccess(entity.getData());
                        }
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if (null != callback) {
                    callback.onShareCheckDeviceFailed(entity);
                }
            }
        });
    }

    public void requestAddShareDevice(String sn, String bind_sn, String bind_store_id, final IShareDeviceDefaultCallback<BaseEntity> callback) {
        mShareDeviceHttpDao.requestAddShareDevice(sn, bind_sn, bind_store_id, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity entity) {
                // getCode is called with no null check, so this path expects the DAO to deliver a
                // non-null entity.
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(entity.getCode(),entity.getMsg()));
                } else {
                    if (null != callback) {
                        // Success reports null rather than the response entity, so the add
                        // callback receives no data from the server.
                        callback.onShareDeviceAddSuccess(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if (null != callback) {
                    callback.onShareDeviceAddFailed(entity);
                }
            }
        });
    }

    public void requestSharedeviceDel(String sn, String bind_sn, int status, final BaseIF<BaseEntity> callback) {
        mShareDeviceHttpDao.requestSharedeviceDel(sn, bind_sn, status, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity entity) {
                // Same code check as the add request: anything other than "0" is turned into a
                // failure carrying the server's code and message.
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestId,new VolleyEntity(entity.getCode(), entity.getMsg()));
                } else {
                    if (null != callback) {
                        // Unlike the add request, the full response entity is passed on success.
                        callback.onSuccess(entity);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity entity) {
                if (null != callback) {
                    callback.onFailed(entity);
                }
            }
        });
    }

}
