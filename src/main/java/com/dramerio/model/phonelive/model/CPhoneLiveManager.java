/*
 * Singleton front for the phone-live HTTP calls: each public request method hands its arguments to
 * one shared CPhoneLiveHttpImpl and wraps the caller's callback in an OnRequestListener. That
 * listener turns each reply into one of two outcomes. Success needs a response code of "0" and a
 * non-null data payload. Anything else goes to the callback's failure method, with a VolleyEntity
 * built from the response code and message. Transport failures reach the same failure method. A
 * null callback is accepted, and results are then dropped.
 */
package com.dramerio.model.phonelive.model;

import android.content.Context;

import com.dramerio.model.phonelive.http.CPhoneLiveHttpImpl;
import com.dramerio.model.phonelive.http.entity.PhoneBindStatus;
import com.dramerio.model.phonelive.http.entity.PhoneInfoEntity;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.http.entity.PhoneSNEntity;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveBindStatusCallback;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveCreateSNCallback;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.phonelive.model.interf.IPhoneLivePhoneInfoCallback;
import com.dramerio.model.thridpart.base.module.ModelBaseManager;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CPhoneLiveManager extends ModelBaseManager {

    /**
     * Shared HTTP client created once in the private constructor; every request method in this
     * class goes through it.
     */
    private CPhoneLiveHttpImpl mIPhoneLiveHttpDao;
    private static CPhoneLiveManager instance;
    private CPhoneLiveManager() {
        mIPhoneLiveHttpDao = new CPhoneLiveHttpImpl();
    }
    /**
     * Lazily creates the single manager on first call; the null check is repeated inside the class
     * lock so threads that both saw null before locking do not build a second manager.
     */
    public static CPhoneLiveManager getInstance() {
        if (instance == null) {
            synchronized (CPhoneLiveManager.class) {
                if (instance == null) {
                    instance = new CPhoneLiveManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String url_server) {

    }

    // 获取手机sn码
    public void requestPhoneCreateSN(final IPhoneLiveCreateSNCallback<PhoneSNEntity> callback) {
        // The anonymous listener routes server-reported errors and transport errors into one
        // failure path, so the caller only implements two outcomes.
        mIPhoneLiveHttpDao.requestPhoneCreateSN(new OnRequestListener<PhoneSNEntity>() {
            @Override
            public void onRequestSuccess(int id, PhoneSNEntity data) {
                // A code other than "0" is redirected to this listener's own onRequestFailed, so
                // the caller sees it as a failure; e.g. code "1" with message m ends in
                // onPhoneLiveCreateSNHTTPFailed with a VolleyEntity of ("1", m).
                if(!"0".equals(data.getCode())) {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                    return;
                }

                // Code "0" alone is not enough: a missing data payload also becomes a failure,
                // carrying code "0" and the server message.
                if(data != null && data.data != null) {
                    if(callback != null) {
                        callback.onPhoneLiveCreateSNHTTPSuccess(data);
                    }
                } else {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int id, VolleyEntity volleyEntity) {
                if(callback != null) {
                    callback.onPhoneLiveCreateSNHTTPFailed(volleyEntity);
                }
            }
        });
    }
    // 手机绑定状态查询
    public void requestPhoneBindStatus(final String phonesn, final IPhoneLiveBindStatusCallback<PhoneBindStatus> callback) {
        // Same success and failure rules as requestPhoneCreateSN, with phonesn forwarded unchanged
        // to the bind-status query.
        mIPhoneLiveHttpDao.requestPhoneBindStatus(phonesn, new OnRequestListener<PhoneBindStatus>() {
            @Override
            public void onRequestSuccess(int id, PhoneBindStatus data) {
                if(!"0".equals(data.getCode())) {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                    return;
                }

                if(data != null && data.data != null) {
                    if(callback != null) {
                        callback.onPhoneLiveBindStatusHTTPSuccess(data);
                    }
                } else {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int id, VolleyEntity volleyEntity) {
                if(callback != null) {
                    callback.onPhoneLiveBindStatusHTTPFailed(volleyEntity);
                }
            }
        });
    }

    // 获取手机信息
    public void requestPhoneInfo(final String id, final IPhoneLivePhoneInfoCallback<PhoneInfoEntity> callback) {
        // Same success and failure rules as requestPhoneCreateSN; the request id parameter is
        // shadowed inside the listener by the listener's own int id.
        mIPhoneLiveHttpDao.requestPhoneInfo(id, new OnRequestListener<PhoneInfoEntity>() {
            @Override
            public void onRequestSuccess(int id, PhoneInfoEntity data) {
                if(!"0".equals(data.getCode())) {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                    return;
                }

                if(data != null && data.data != null) {
                    if(callback != null) {
                        callback.onPhoneLivePhoneInfoHTTPSuccess(data);
                    }
                } else {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int id, VolleyEntity volleyEntity) {
                if(callback != null) {
                    callback.onPhoneLivePhoneInfoHTTPFailed(volleyEntity);
                }
            }
        });
    }

    // 获取手机列表
    public void requestPhoneList(final String keyword, final IPhoneLiveListCallback<PhoneListEntity> callback) {
        // Success also needs the string list itself to be non-null; an empty but present list
        // still counts as success.
        mIPhoneLiveHttpDao.requestPhoneList(keyword, new OnRequestListener<PhoneListEntity>() {
            @Override
            public void onRequestSuccess(int id, PhoneListEntity data) {
                if(!"0".equals(data.getCode())) {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                    return;
                }

                if(data != null && data.data != null) {
                    if(callback != null) {
                        callback.onPhoneLiveListHTTPSuccess(data);
                    }
                } else {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int id, VolleyEntity volleyEntity) {
                if(callback != null) {
                    callback.onPhoneLiveListHTTPFailed(volleyEntity);
                }
            }
        });
    }

    // 获取手机列表（空关键字）
    public void requestPhoneList(final IPhoneLiveListCallback<PhoneListEntity> callback) {
        // Queries with an empty keyword and otherwise follows the keyword overload's code and
        // payload checks.
        mIPhoneLiveHttpDao.requestPhoneList("", new OnRequestListener<PhoneListEntity>() {
            @Override
            public void onRequestSuccess(int id, PhoneListEntity data) {
                // Unlike the other request methods, a null response returns here without calling
                // either callback method, so the caller gets no result for this request.
                if(data == null){
                    return;
                }

                if(!"0".equals(data.getCode())) {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                    return;
                }

                if(data != null && data.data != null) {
                    if(callback != null) {
                        callback.onPhoneLiveListHTTPSuccess(data);
                    }
                } else {
                    this.onRequestFailed(id, new VolleyEntity(data.getCode(),data.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int id, VolleyEntity volleyEntity) {
                if(callback != null) {
                    callback.onPhoneLiveListHTTPFailed(volleyEntity);
                }
            }
        });
    }
}
