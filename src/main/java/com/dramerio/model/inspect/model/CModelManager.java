/*
 * Lazily created single instance holding a message ID and a user token that callers set and read
 * back through the getters.
 */
package com.dramerio.model.inspect.model;

import android.content.Context;

import com.dramerio.model.thridpart.utils.PringLog;

public class CModelManager {

    private static final String PLAN_STATUS_OPEN = "0";
    private static final String PLAN_STATUS_COLSE = "1";

    private String mMessageID;
    private String mUserToken;

    private static CModelManager instance;

    private CModelManager() {
    }

    public static CModelManager getInstance() {
        if (instance == null) {
            instance = new CModelManager();
        }
        return instance;
    }


    public void init(Context context, String userToken){
    }

    public void setMessageID(Class<?> clazz) {
        // Joins the package name and the simple name, so a nested class Outer.Inner in package a.b
        // gives "a.b.Inner", not the binary name "a.b.Outer$Inner".
        mMessageID = clazz.getPackage().getName() + "." + clazz.getSimpleName();
        PringLog.print("dramerio", "messageID: " + mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public String getUserToken() {
        return mUserToken;
    }





}
