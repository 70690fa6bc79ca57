/*
 * Holds one shared event manager, which forwards each event request (list, store statistics,
 * counts, comment, detail, create, commit) to the single CEventNetwork created with it. Callers
 * reach it through getInstance. The list request goes through a private wrapper that drops results
 * when the callback is null, while the other requests hand their callback straight to the network
 * layer. It also keeps two message IDs built from class names and a user token, all plain fields
 * that callers set and read.
 */
package com.dramerio.model.event.model;

import android.content.Context;

import com.dramerio.model.event.db.bean.IEventCount;
import com.dramerio.model.event.db.bean.IEventDetail;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.db.bean.IEventStore;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.model.interf.IEventCommentCallback;
import com.dramerio.model.event.model.interf.IEventCountCallback;
import com.dramerio.model.event.model.interf.IEventCreateCallback;
import com.dramerio.model.event.model.interf.IEventDetailCallback;
import com.dramerio.model.event.model.interf.IEventListCallback;
import com.dramerio.model.event.model.interf.IEventStoreCallback;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.EventCreateEntity;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;

import java.util.List;
import java.util.Map;

public class CEventManager implements IEventManager {


    private static CEventManager instance = null;
    private CEventNetwork mEventNetwork;
    private String mMessageID = null;
    private String mMessageID1 = null;
    private String mUserToken;

    private CEventManager() {
        mEventNetwork = new CEventNetwork();
    }

    /**
     * Lazy creation with a double check: the unlocked test skips the lock once the instance
     * exists, and the test inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static CEventManager getInstance() {
        if (instance == null) {
            synchronized (CEventManager.class) {
                if (instance == null) {
                    instance = new CEventManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, final String appKey) {

    }

    /**
     * Builds the package name, a dot and the simple name, and logs the result. For a nested class
     * p.Outer.Inner this gives "p.Inner", not Class.getName's "p.Outer$Inner", so two nested
     * classes with the same simple name in one package map to the same ID.
     */
    public void setMessageID(Class<?> clazz) {
        mMessageID = clazz.getPackage().getName() + "." + clazz.getSimpleName();
        PringLog.print("dramerio", "messageID: " + mMessageID);
    }

    public String getMessageID() {
        return mMessageID;
    }

    /**
     * Uses the same naming rule as setMessageID but stores the result in a separate field, so the
     * two IDs are set and read independently.
     */
    public void setMessagePID(Class<?> clazz){
        mMessageID1 = clazz.getPackage().getName()+ "." + clazz.getSimpleName();
        PringLog.print("dramerio","messageID: " + mMessageID1);
    }

    public String getMessagePID(){
        return mMessageID1;
    }

    public void setUserToken(String userToken){
        mUserToken = userToken;
    }

    public String getUserToken(){
        return mUserToken;
    }

    @Override
    public void refreshEventListV2(QueryEventListParameterBean bean, IEventListCallback<List<IEventList>> callback) {
        requestEventListV2(bean, callback);
    }

    @Override
    public void loadEventStore(String store_id, IEventStoreCallback<IEventStore> callback) {
        mEventNetwork.requestEventStore(store_id, callback);
    }

    @Override
    public void loadEventCount(QueryEventListParameterBean bean, IEventCountCallback<IEventCount> callback) {
        mEventNetwork.requestEventCount(bean, callback);
    }

    @Override
    public void requestEventComment(String event_id, String content, IEventCommentCallback<Void> callback) {
        mEventNetwork.requestEventComment(event_id, content, callback);
    }

    @Override
    public void requestEventDetail(String event_id, IEventDetailCallback<IEventDetail> callback) {
        mEventNetwork.requestEventDetail(event_id, callback);
    }

    @Override
    public void requestEventCreate(Map<String, String> datas, IEventCreateCallback<EventCreateEntity> callback) {
        mEventNetwork.requestEventCreate(datas, callback);
    }

    /**
     * Not one of the IEventManager overrides; it takes a volley OnRequestListener instead of an
     * event callback interface.
     */
    public void requestEventCommit(String event_id, OnRequestListener<BaseEntity> listener) {
        mEventNetwork.requestEventCommit(event_id, listener);
    }

    /**
     * Wraps the caller's callback so success and failure are relayed unchanged and a null callback
     * is simply ignored.
     */
    private void requestEventListV2(QueryEventListParameterBean bean, final IEventListCallback<List<IEventList>> callback) {
        mEventNetwork.requestEventListV2(bean, new IEventListCallback<List<IEventList>>() {

            @Override
            public void onEventListHTTPSuccess(List<IEventList> p) {
                if (null != callback) callback.onEventListHTTPSuccess(p);
            }

            @Override
            public void onEventListHTTPFailed(String msg) {
                if (null != callback) callback.onEventListHTTPFailed(msg);
            }
        });
    }
}
