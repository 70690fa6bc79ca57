/*
 * Process-wide entry point for VRP requests: a lazily created singleton that owns one CVRPNetwork.
 * It turns that network layer's raw VRPEntity replies into IEventPropertyCallback calls. It also
 * keeps a message ID and a user token as plain state that callers set and read.
 */
package com.dramerio.model.vrp.model;

import android.content.Context;

import com.frame.lib.log.L;
import com.dramerio.model.vrp.http.entity.VRPDate;
import com.dramerio.model.vrp.http.entity.VRPEntity;
import com.dramerio.model.vrp.model.interf.BaseIF;
import com.dramerio.model.vrp.model.interf.IEventPropertyCallback;

public class CVRPManager implements IVRPManager {

    private static CVRPManager instance = null;


    private CVRPNetwork mVRPNetwork;

    private CVRPManager() {
        mVRPNetwork = new CVRPNetwork();
    }

    /**
     * Checks once without a lock as a fast path, then again inside the class lock, so two threads
     * arriving first still build only one manager.
     */
    public static CVRPManager getInstance() {
        if (instance == null) {
            synchronized (CVRPManager.class) {
                if (instance == null) {
                    instance = new CVRPManager();
                }
            }
        }
        return instance;
    }

    private String mMessageID;
    private String mUserToken;

    /**
     * Joins the package name and the simple name. For example, a nested class Outer.Inner in
     * package com.app gives "com.app.Inner", not the "com.app.Outer$Inner" that getName would
     * return.
     */
    public void setMessageID(Class<?> cls) {
        this.mMessageID = cls.getPackage().getName() + "." + cls.getSimpleName();
        L.i("dramerio", "messageID: " + this.mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    public void setUserToken(String token) {
        this.mUserToken = token;
    }

    public String getUserToken() {
        return this.mUserToken;
    }


    public void init(Context context, String appkey){

    }
    @Override
    public void requestVRP(String property_ids, String store_ids, String start_time, String end_time, final IEventPropertyCallback<VRPDate> callback) {
        requestVRPNet(property_ids, store_ids, start_time, end_time, callback);
    }

    private void requestVRPNet(String property_ids, String store_ids, String start_time, String end_time, final IEventPropertyCallback<VRPDate> callback) {
        // Each call wraps the caller's callback in a new BaseIF adapter; a null callback is
        // allowed, and the result is then discarded.
        mVRPNetwork.requestVRP(property_ids, store_ids, start_time, end_time, new BaseIF<VRPEntity>() {
            @Override
            public void onSuccess(VRPEntity response) {
                // A reply without data counts as a failure, so the success callback only receives
                // a non-null VRPDate.
                if (response != null && response.getData() != null) {
                    if (callback != null) {
                        callback.onEventPropertyHTTPSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        // Failure always passes null, so callers get no reason, whether the server
                        // call failed or returned no data.
                        callback.onEventPropertyHTTPFailed(null);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onEventPropertyHTTPFailed(null);
                }
            }
        });
    }


}
