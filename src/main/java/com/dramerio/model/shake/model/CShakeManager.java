/*
 * Serves as the shake module's process-wide entry point: a lazily created singleton that keeps a
 * message ID and a user token, and forwards shake-picture requests to its own CShakeNetwork
 * instance.
 */
package com.dramerio.model.shake.model;

import android.content.Context;

import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.shake.model.interf.IShakePicsCallback;
import com.dramerio.model.thridpart.utils.PringLog;

import java.util.List;

public class CShakeManager implements IShakeManager {

    private String mMessageID;
    private String mUserToken;

    /**
     * Joins the class's package name and simple name with a dot, so a class Foo in package com.x
     * stores com.x.Foo, and then logs the result.
     */
    public void setMessageID(Class<?> cls) {
        mMessageID = cls.getPackage().getName() + "." + cls.getSimpleName();
        PringLog.print("shakemod", "messageID: " + mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    /**
     * The outer check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static CShakeManager getInstance() {
        if (instance == null) {
            synchronized (CShakeManager.class) {
                if (instance == null) {
                    instance = new CShakeManager();
                }
            }
        }
        return instance;
    }

    private static CShakeManager instance;

    private CShakeManager() {
    }

    private CShakeNetwork mShakeNetwork = new CShakeNetwork();

    public void setUserToken(String token) {
        this.mUserToken = token;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void init(Context context, String userToken) {
    }

    @Override
    public void requestShakePics(IShakePicsCallback<List<IShakePics>> callback) {
        mShakeNetwork.requestShakePics(callback);
    }
}
