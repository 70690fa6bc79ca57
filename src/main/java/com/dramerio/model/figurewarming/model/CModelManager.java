/*
 * Holds app-wide session values in one shared instance, namely a user token and a message ID built
 * from a class's package and simple name. Callers fetch it through getInstance and then read or
 * write those values.
 */
package com.dramerio.model.figurewarming.model;

import android.content.Context;

import com.dramerio.model.thridpart.utils.PringLog;

public class CModelManager {

    private static CModelManager instance;

    private static final String PLAN_STATUS_COLSE = "1";
    private static final String PLAN_STATUS_OPEN = "0";

    private CModelManager() {
    }

    private String mUserToken;
    private String mMessageID;

    /**
     * Builds the ID from the package name and the simple name. For a nested class pkg.Outer.Inner
     * the result is "pkg.Inner", not the binary name "pkg.Outer$Inner".
     */
    public void setMessageID(Class<?> clz) {
        mMessageID = clz.getPackage().getName() + "." + clz.getSimpleName();
        PringLog.print("dramerio", "messageID: " + mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object.
     */
    public static CModelManager getInstance() {
        if (instance == null) {
            instance = new CModelManager();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getUserToken() {
        return mUserToken;
    }
}
