/*
 * Gives callers one shared entry point for share-device requests: a lazily created singleton that
 * keeps a message ID and a user token and passes each request to a CShareDeviceNetwork it owns.
 * The list request hands the caller's listener straight through, while the check, add and delete
 * requests pass their callbacks to the network layer, which turns raw responses into success or
 * failure calls.
 */
package com.dramerio.model.sharedevice.model;

import android.content.Context;

import com.frame.lib.log.L;
import com.dramerio.model.sharedevice.http.entity.ShareCheckDeviceEntity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.sharedevice.model.interf.IShareCheckDeviceCallback;
import com.dramerio.model.sharedevice.model.interf.IShareDeviceDefaultCallback;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.OnRequestListener;

public class CShareDeviceManager implements IShareDeviceManager {

    private static CShareDeviceManager instance;
    private CShareDeviceNetwork mShareDeviceNetwork = new CShareDeviceNetwork();

    private String mMessageID;
    //userToken
    private String mUserToken;

    private CShareDeviceManager() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second one, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static CShareDeviceManager getInstance() {
        if (instance == null) {
            synchronized (CShareDeviceManager.class) {
                if (instance == null) {
                    instance = new CShareDeviceManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String messageID) {

    }

    /**
     * Joins the package name and the simple name, so com.a.Foo gives "com.a.Foo". A nested class
     * Outer.Inner in package com.a gives "com.a.Inner", because getSimpleName drops the outer
     * class.
     */
    public void setMessageID(Class<?> nameCls) {
        mMessageID = nameCls.getPackage().getName() + "." + nameCls.getSimpleName();
        L.i("dramerio", "messageID: " + mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }


    public void setUserToken(String token) {
        mUserToken = token;
    }

    public String getUserToken() {
        return mUserToken;
    }


    public void requestSharedeviceList(OnRequestListener<SharedeviceListEntity> listener) {
        mShareDeviceNetwork.requestSharedeviceList(listener);
    }

    public void requestShareCheckDevice(String sn, IShareCheckDeviceCallback<ShareCheckDeviceEntity.ShareCheckDevice> callback) {
        // Recreates the network helper if the field is null before delegating. The list and delete
        // methods do no such check and use the field directly.
        if (null == mShareDeviceNetwork) {
            mShareDeviceNetwork = new CShareDeviceNetwork();
        }
        mShareDeviceNetwork.requestShareCheckDevice(sn, callback);
    }


    public void requestAddShareDevice(String sn, String bind_sn, String bind_store_id, IShareDeviceDefaultCallback<BaseEntity> callback) {
        if (null == mShareDeviceNetwork) {
            mShareDeviceNetwork = new CShareDeviceNetwork();
        }
        mShareDeviceNetwork.requestAddShareDevice(sn, bind_sn, bind_store_id, callback);
    }

    public void requestSharedeviceDel(String sn, String bind_sn, int status, BaseIF<BaseEntity> callback) {
        mShareDeviceNetwork.requestSharedeviceDel(sn, bind_sn, status, callback);
    }
}
