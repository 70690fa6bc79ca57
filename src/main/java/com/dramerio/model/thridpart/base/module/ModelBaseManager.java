/*
 * Base for module managers that holds a message ID built from a class name, a user token and an
 * empty init hook for subclasses to override.
 */
package com.dramerio.model.thridpart.base.module;

import android.content.Context;

import com.dramerio.model.thridpart.utils.PringLog;

public class ModelBaseManager {

    private String mMessageID;
    private String mUserToken;

    public void setMessageID(Class<?> clazz) {
        // Uses the simple name, so for a nested class Bar inside com.a.Foo the ID is "com.a.Bar",
        // not "com.a.Foo$Bar".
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

    /**
     * 模块初始化，由各模块的 Manager 按需重写
     */
    public void init(Context context, String key) {
    }
}
