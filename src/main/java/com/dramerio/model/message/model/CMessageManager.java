/*
 * Gives the rest of the app one lazily created entry point for the message feature. It keeps the
 * user token that HttpUrlBuilder reads, plus a message id built from an activity class. Every
 * request is passed straight to its own CMessageNetwork together with the caller's callback.
 * setUserToken must be called before any request whose URL uses the token, otherwise the builder
 * receives null.
 */
package com.dramerio.model.message.model;

import android.content.Context;

import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.http.entity.MessageHomepageFirstEntity;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.message.model.interf.IMessageFirstCallback;
import com.dramerio.model.message.model.interf.IMessageItemListCallback;
import com.dramerio.model.message.model.interf.IMessageSettingCallback;
import com.dramerio.model.message.model.interf.IMessageSettingsCallback;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.jpush.IUserBindCallback;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;

import java.util.List;

public class CMessageManager extends COtherConfigs implements IMessageManager {

    private CMessageNetwork mMessageNetwork = new CMessageNetwork();

    private String mMessageID;
    private String mUserToken;

    private static CMessageManager instance;

    private CMessageManager() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from creating a second one.
     */
    public static CMessageManager getInstance() {
        if (instance == null) {
            synchronized (CMessageManager.class) {
                if (instance == null) {
                    instance = new CMessageManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String userToken) {
    }

    public void setMessageID(Class<?> messageActivity) {
        // Joins the package name and the simple class name; for example, a class MessageActivity
        // in com.dramerio.app gives com.dramerio.app.MessageActivity.
        this.mMessageID = messageActivity.getPackage().getName()+"."+messageActivity.getSimpleName();
        PringLog.print("dramerio","messageID: "+mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    public void setUserToken(String userToken) {
        // No check is made, so null or an empty string is stored as given and later passed to
        // HttpUrlBuilder.
        this.mUserToken = userToken;
    }

    public String getUserToken() {
        return this.mUserToken;
    }

    @Override
    public void requestUserBind(String token, IUserBindCallback callback) {
        mMessageNetwork.requestUserBind(token, callback);
    }

    @Override
    public void requestUserUnbind(String unbindInfo, IUserBindCallback callback) {
        mMessageNetwork.requestUserUnbind(unbindInfo, callback);
    }

    @Override
    public void requestMessageFirst(IMessageFirstCallback<MessageFirstEntity> callback) {
        mMessageNetwork.requestMessageFirst(callback);
    }

    @Override
    public void requestMessageHomePageFirst(IMessageFirstCallback<MessageHomepageFirstEntity> callback) {
        mMessageNetwork.requestMessageHomePageFirst(callback);
    }

    @Override
    public void requestMessageItemList(String curser, int position, String title, IMessageItemListCallback<List<MessageItemInfo>> callback) {
        mMessageNetwork.requestMessageItemList(curser, position, title, callback);
    }

    @Override
    public void requestMessageSettings(IMessageSettingsCallback<List<MessageSettingsEntity.MessageSettingInfo>> callback) {
        mMessageNetwork.requestMessageSettings(callback);
    }

    @Override
    public void requestUpdateMessageState(String message_id, int status, String next_module, BaseIF<BaseEntity> baseIF) {
        // next_module reaches the DAO as its priority_code parameter.
        mMessageNetwork.requestUpdateMessageState(message_id, status, next_module, baseIF);
    }

    /**
     * Not declared in IMessageManager, so callers holding only the interface type cannot reach the
     * settings update.
     */
    public void requestMessageSetting(String message_group_ids, IMessageSettingCallback callback) {
        mMessageNetwork.requestMessageSetting(message_group_ids, callback);
    }

}
