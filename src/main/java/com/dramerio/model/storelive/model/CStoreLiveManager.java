/*
 * Singleton facade that sends store-live list, add, edit, delete, share and status requests
 * through one IStoreLiveHttpDao and maps each reply onto the matching method of the caller's
 * callback. Each listener treats a reply as successful only when its code is the string "0". Any
 * other code is rerouted to the listener's own onRequestFailed, so server rejections and transport
 * errors reach the caller through the same failure method. The list and share requests also
 * require a non-null data list. Beside the requests, the instance holds a message ID and a user
 * token through plain setters and getters.
 */
package com.dramerio.model.storelive.model;

import android.content.Context;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.http.CStoreLiveHttpImpl;
import com.dramerio.model.storelive.http.IStoreLiveHttpDao;
import com.dramerio.model.storelive.http.entity.ShareStoreLiveEntity;
import com.dramerio.model.storelive.http.entity.StoreLiveListEntity;
import com.dramerio.model.storelive.model.interf.IStoreLiveAddCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveDelCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveEditCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveListCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveShareCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveStatusCallback;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CStoreLiveManager implements IStoreLiveManager {
    /**
     * Stays set once getInstance creates it; nothing here clears it.
     */
    private static CStoreLiveManager instance;
    /**
     * Created once in the private constructor; all six request methods delegate to it.
     */
    private IStoreLiveHttpDao mIStoreLiveHttpDao;
    private String mMessageID;
    private String mUserToken;


    private CStoreLiveManager() {

        mIStoreLiveHttpDao = new CStoreLiveHttpImpl();
    }

    /**
     * Double-checked lazy creation: the outer null test skips the lock once an instance exists,
     * and the inner test stops a second thread that also saw null from building another instance.
     */
    public static CStoreLiveManager getInstance() {
        if (null == instance) {
            synchronized (CStoreLiveManager.class) {
                if (null == instance) {
                    instance = new CStoreLiveManager();
                }
            }
        }

        return instance;
    }


    /**
     * 根据类的包名和类名设置消息ID
     */
    public void setMessageID(Class<?> cls) {

        // Joins the package name and the simple name, so class Foo in package com.x gives
        // "com.x.Foo". For a nested class only the innermost name is kept, so com.x.Outer.Inner
        // gives "com.x.Inner".
        this.mMessageID = cls.getPackage().getName() + "." + cls.getSimpleName();
        L.i("dramerio", "messageID: " + mMessageID);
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




    public void init(Context context, String project) {


    }

    @Override
    public void requestStoreLiveList(final IStoreLiveListCallback<StoreLiveListEntity> callback) {
        mIStoreLiveHttpDao.requestStoreLiveList(new OnRequestListener<StoreLiveListEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, StoreLiveListEntity entity) {
                // A reply whose code is anything but "0" becomes a VolleyEntity with the server's
                // code and message and goes to onRequestFailed below, so the caller gets
                // onStoreLiveListHTTPFailed instead of success.
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                // With code "0", success still needs a data list: an empty list counts as success,
                // while a missing one falls through to the failure call after this block.
                if (entity != null && entity.data != null) {

                    if (null != callback) {
                        // The whole entity is passed on, so the caller reads the records from its
                        // data field.
                        callback.onStoreLiveListHTTPSuccess(entity);
                    }

                    return;
                }

                onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                return;
            }
            @Override
            public void onRequestFailed(int requestCode, VolleyEntity error) {

                // Server rejections and transport errors both end here; with a null callback the
                // outcome is dropped.
                if (null != callback) {

                    callback.onStoreLiveListHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestStoreLiveAdd(String storeId, String storeName, String deviceAutoId, String channelId, String alias, final IStoreLiveAddCallback<Void> callback) {
        mIStoreLiveHttpDao.requestStoreLiveAdd(storeId, storeName, deviceAutoId, channelId, alias, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, BaseEntity entity) {
                // Same rule as the list request, that only code "0" is success, but add checks no
                // data.
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                if (null != callback) {
                    // The callback is typed Void, so null is the only result it can get.
                    callback.onStoreLiveAddHTTPSuccess(null);
                }

                return;
            }

            @Override
            public void onRequestFailed(int requestCode, VolleyEntity error) {
                if (null != callback) {

                    callback.onStoreLiveAddHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestStoreLiveEdit(String id, String storeId, String storeName, String deviceAutoId, String channelId, String alias, final IStoreLiveEditCallback<Void> callback) {
        mIStoreLiveHttpDao.requestStoreLiveEdit(id, storeId, storeName, deviceAutoId, channelId, alias, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, BaseEntity entity) {
                // Edit follows the add pattern exactly: a code other than "0" goes to the failure
                // method, and "0" yields a null result.
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                if (null != callback) {
                    callback.onStoreLiveEditHTTPSuccess(null);
                }

                return;
            }

            @Override
            public void onRequestFailed(int requestCode, VolleyEntity error) {
                if (null != callback) {

                    callback.onStoreLiveEditHTTPFailed(error);
                }
            }
        });

    }

    @Override
    public void requestStoreLiveDel(String id, final IStoreLiveDelCallback<Void> callback) {

        mIStoreLiveHttpDao.requestStoreLiveDel(id, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, BaseEntity entity) {
                // Delete is judged on the code alone; the reply body beyond code and message is
                // ignored.
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                if (null != callback) {
                    callback.onStoreLiveDelHTTPSuccess(null);
                }

                return;
            }

            @Override
            public void onRequestFailed(int requestCode, VolleyEntity error) {
                if (null != callback) {

                    callback.onStoreLiveDelHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestStoreLiveShare(String id, final IStoreLiveShareCallback<Void> callback) {

        mIStoreLiveHttpDao.requestStoreLiveShare(id, new OnRequestListener<ShareStoreLiveEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, ShareStoreLiveEntity entity) {
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                // As with the list, code "0" alone is not enough and data must be present, yet the
                // callback receives null because its type here is Void.
                if (entity != null && entity.data != null) {

                    if (null != callback) {
                        callback.onStoreLiveShareHTTPSuccess(null);
                    }

                    return;
                }

                onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                return;
            }

            @Override
            public void onRequestFailed(int requestCode, VolleyEntity error) {
                if (null != callback) {

                    callback.onStoreLiveShareHTTPFailed(error);
                }
            }
        });
    }

    @Override
    public void requestStoreLiveStatus(String id, String status, final IStoreLiveStatusCallback<Void> callback) {
        // status is forwarded as the caller's string, unparsed, and the reply is judged on its
        // code only, as for add.
        mIStoreLiveHttpDao.requestStoreLiveStatus(id, status, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestCode, BaseEntity entity) {
                if (!"0".equals(entity.getCode())) {
                    onRequestFailed(requestCode, new VolleyEntity(entity.getCode(), entity.getMsg()));
                    return;
                }

                if (null != callback) {
                    callback.onStoreLiveStatusHTTPSuccess(null);
                }

                return;
            }

            @Override
            public void onRequestFailed(int requestCode, VolleyEntity error) {
                if (null != callback) {

                    callback.onStoreLiveStatusHTTPFailed(error);
                }
            }
        });
    }
}
