/*
 * Process-wide entry point for the passenger module. One lazily built instance holds the user
 * token, two message IDs built from class names, and a single CPassengerNetwork that every
 * store-list request goes through. Setting the token also hands it to AnalyzeManager. The first
 * getInstance call initializes AnalyzeManager, so callers should obtain the instance before
 * relying on analysis.
 */
package com.dramerio.model.traffic.model;

import android.content.Context;

import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.traffic.http.colum.AnalyzeManager;
import com.dramerio.model.traffic.model.interf.IPassengerStoreListCallback;

public class CPassengerManager {

    private static CPassengerManager instance;
    private String mUserToken;
    private String mMessagePassengerID;
    private String mMessageTrafficID;
    private CPassengerNetwork mCPassengerNetwork = new CPassengerNetwork();

    private CPassengerManager() {
    }

    public static CPassengerManager getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (CPassengerManager.class) {
                if (instance == null) {
                    instance = new CPassengerManager();
                }
            }
            // Runs after the lock is released, on a call whose first check saw no instance, so it
            // is tied to first use rather than to every call.
            AnalyzeManager.getInstance().init();
        }
        return instance;
    }

    public void init(Context context, String bussness) {
    }

    public void setMessagePassengerID(Class<?> stataClass) {
        // The ID is the package name, a dot and the simple name, so class com.a.Foo gives
        // "com.a.Foo".
        mMessagePassengerID = stataClass.getPackage().getName() + "." + stataClass.getSimpleName();
        PringLog.print("dramerio", "messageID: " + mMessagePassengerID);
    }

    public String getMessagePassengerID() {
        return mMessagePassengerID;
    }

    public void setMessageTrafficID(Class<?> stataClass) {
        mMessageTrafficID = stataClass.getPackage().getName() + "." + stataClass.getSimpleName();
        PringLog.print("dramerio", "messageID: " + mMessageTrafficID);
    }

    public String getMessageTrafficID() {
        return mMessageTrafficID;
    }


    public void setUserToken(String userToken) {
        mUserToken = userToken;
        AnalyzeManager.getInstance().setUserToken(userToken);
    }

    public String getUserToken() {
        return mUserToken;
    }


    public CPassengerNetwork getNetwork() {
        return mCPassengerNetwork;
    }

    public void passengerStoreList(IPassengerStoreListCallback callback) {
        mCPassengerNetwork.passengerStoreList(callback);
    }

}
