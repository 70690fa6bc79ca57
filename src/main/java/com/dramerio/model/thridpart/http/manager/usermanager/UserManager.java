/*
 * Sends the app's user, role, store, password and verification-code requests through one shared
 * request queue and hands each reply back to callers. Every public method builds an HttpRequest
 * with an anonymous listener and turns it into a GET or POST GsonRequest against a URL from
 * UserManagerCommon. It then adds that request to HttpManager's queue, so the method returns
 * before any reply arrives. Ten of the methods publish their outcome by posting to the default
 * EventBus, so callers must subscribe for the entity type they expect; the last three report to a
 * BaseIF listener passed in. A reply counts as a success only when its code is the string "0".
 */
package com.dramerio.model.thridpart.http.manager.usermanager;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AddStoreEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.AnyanStoreEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.DELStoreEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.DelUserEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.EditStoreEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.RoleEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.UserEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.VerifyCodeEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Holds no request state; the single instance only groups the request methods, and every call is
 * independent of earlier ones.
 */
public class UserManager {
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static UserManager instance;

    private UserManager() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取用户列表
     */
    public void getUserList(NameValueUtils nameValueUtils) {
        // Sends a GET whose query string comes from nameValueUtils.toString(false), appended to a
        // URL that already ends in "?". The anonymous TypeToken subclass keeps the generic type
        // UserEntity so the response can be parsed into that class.
        GsonRequest request = new HttpRequest<UserEntity>(new HttpRequest.RequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(UserEntity userEntity) {
                // A non-"0" code is wrapped in a VolleyEntity with the server's code and message
                // and sent through onRequestFailed. Subscribers therefore receive a server-side
                // rejection as the same VolleyEntity type that the failure callback posts.
                if (userEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(userEntity);
                } else {
                    onRequestFailed(new VolleyEntity(userEntity.getCode(), userEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EventBus.getDefault().post(failedEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.getUserListUrl() + nameValueUtils.toString(false), new TypeToken<UserEntity>() {
        });
        // Adding the request to the queue is what sends it. Without this line the listener is
        // never called and nothing is posted.
        HttpManager.getInstance().getRequestQueue().add(request);
    }
    /*********************************用户管理 st*******************************************/

    public void addUser(NameValueUtils nameValueUtils) {
        // Unlike the list calls, this one sends a POST with the params map as the body. Its URL
        // comes from addUserUrl, the only endpoint built with builderUrl_V2.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EventBus.getDefault().post(failedEntity);
            }
        }).createGsonRequestByPost(UserManagerCommon.addUserUrl(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    public void delUser(NameValueUtils nameValueUtils) {
        // Success and failure both reach subscribers as a DelUserEntity, told apart only by
        // isSuccess, so a subscriber to DelUserEntity never sees a VolleyEntity from this call.
        GsonRequest request = new HttpRequest<DelUserEntity>(new HttpRequest.RequestListener<DelUserEntity>() {
            @Override
            public void onRequestSuccess(DelUserEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    // isSuccess is set here, on the parsed reply, before posting; the parsed JSON
                    // does not supply it.
                    baseEntity.isSuccess = true;
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                // A fresh, empty entity is posted instead of failedEntity, so the server's code
                // and message are not carried to subscribers. Only isSuccess = false tells them
                // the call failed.
                DelUserEntity delUserEntity = new DelUserEntity();
                delUserEntity.isSuccess = false;
                EventBus.getDefault().post(delUserEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.delUser() + nameValueUtils.toString(false), new TypeToken<DelUserEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds the query with toString(true), while every other GET here uses toString(false); the
     * rest follows the same success-or-VolleyEntity pattern as addUser.
     */
    public void editUser(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EventBus.getDefault().post(failedEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.editUser() + nameValueUtils.toString(true), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*********************************用户管理 ed*******************************************/

    /*****************************角色配置 st*******************************************/

    public void getRoleList(NameValueUtils nameValueUtils) {
        // Fetches the role list by GET; a "0" code posts the RoleEntity, and anything else posts a
        // VolleyEntity.
        GsonRequest request = new HttpRequest<RoleEntity>(new HttpRequest.RequestListener<RoleEntity>() {
            @Override
            public void onRequestSuccess(RoleEntity roleEntity) {
                if (roleEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(roleEntity);
                } else {
                    onRequestFailed(new VolleyEntity(roleEntity.getCode(), roleEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EventBus.getDefault().post(failedEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.getRoleListUrl() + nameValueUtils.toString(false), new TypeToken<RoleEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /*****************************角色配置 ed*******************************************/

    public void modifyPwd(NameValueUtils nameValueUtils) {
        // Sends a POST with the params map as the body to the change-password URL; its results are
        // posted the same way as addUser's.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EventBus.getDefault().post(failedEntity);
            }
        }).createGsonRequestByPost(UserManagerCommon.getModifyPwdUrl(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /*********************************门店管理 st*******************************************/

    public void getAnyanStoreList(NameValueUtils nameValueUtils) {
        // Fetches the store list by GET. Subscribers receive an AnyanStoreEntity on success and a
        // VolleyEntity on a failure or a non-"0" code.
        GsonRequest request = new HttpRequest<AnyanStoreEntity>(new HttpRequest.RequestListener<AnyanStoreEntity>() {
            @Override
            public void onRequestSuccess(AnyanStoreEntity anyanStoreEntity) {
                if (anyanStoreEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(anyanStoreEntity);
                } else {
                    onRequestFailed(new VolleyEntity(anyanStoreEntity.getCode(), anyanStoreEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EventBus.getDefault().post(failedEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.getStoreListURL() + nameValueUtils.toString(false), new TypeToken<AnyanStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    public void addStore(NameValueUtils nameValueUtils) {
        // Adds a store by GET with the parameters in the query string. Both outcomes are posted as
        // an AddStoreEntity, with the same isSuccess convention as delUser.
        GsonRequest request = new HttpRequest<AddStoreEntity>(new HttpRequest.RequestListener<AddStoreEntity>() {
            @Override
            public void onRequestSuccess(AddStoreEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    // Marks the parsed reply as successful so subscribers can test isSuccess
                    // instead of the code.
                    baseEntity.isSuccess = true;
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                // An empty entity with isSuccess = false is posted on failure, so the failure's
                // code and message do not reach subscribers.
                AddStoreEntity baseEntity = new AddStoreEntity();
                baseEntity.isSuccess = false;
                EventBus.getDefault().post(baseEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.getAddStoreURL() + nameValueUtils.toString(false), new TypeToken<AddStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    public void delStore(NameValueUtils nameValueUtils) {
        // Deletes a store by GET. Success and failure are both delivered as a DELStoreEntity,
        // distinguished by isSuccess.
        GsonRequest request = new HttpRequest<DELStoreEntity>(new HttpRequest.RequestListener<DELStoreEntity>() {
            @Override
            public void onRequestSuccess(DELStoreEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    baseEntity.isSuccess = true;
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                // A new entity is built on failure because failedEntity is a VolleyEntity, not a
                // DELStoreEntity.
                DELStoreEntity baseEntity = new DELStoreEntity();
                baseEntity.isSuccess = false;
                EventBus.getDefault().post(baseEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.getDelStoreURL() + nameValueUtils.toString(false), new TypeToken<DELStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    public void editStore(NameValueUtils nameValueUtils) {
        // Edits a store by GET, posting an EditStoreEntity with isSuccess true on a "0" code and a
        // new one with isSuccess false otherwise.
        GsonRequest request = new HttpRequest<EditStoreEntity>(new HttpRequest.RequestListener<EditStoreEntity>() {
            @Override
            public void onRequestSuccess(EditStoreEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                    baseEntity.isSuccess = true;
                    EventBus.getDefault().post(baseEntity);
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                EditStoreEntity baseEntity = new EditStoreEntity();
                baseEntity.isSuccess = false;
                EventBus.getDefault().post(baseEntity);
            }
        }).createGsonRequestByGet(UserManagerCommon.getEditStoreURL() + nameValueUtils.toString(false), new TypeToken<EditStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*********************************门店管理 ed*******************************************/

    /**
     * 重置密码
     */
    public void resetPwd(NameValueUtils nameValueUtils) {
        // Sends a POST with the params map as the body to the reset-password URL built in
        // UserManagerCommon.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity.getCode().equals("0")) {
                } else {
                    onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
            }
        }).createGsonRequestByPost(UserManagerCommon.getRestPwd(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 发送短信验证码v3
     */
    public void get_sms_getvailno_v3(NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        // Unlike the methods above, the result goes only to the given listener and nothing is
        // posted to the EventBus. The request is POSTed to the second host with version "3".
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                // Both the parsed reply and the listener must be non-null for the code to be
                // examined. If the listener is null, every path ends in an onRequestFailed that
                // does nothing, so the reply is dropped.
                if (baseEntity != null && null != listener) {
                    // Writing "0".equals(...) keeps a reply whose code is null from throwing; that
                    // reply is treated as a failure.
                    if ("0".equals(baseEntity.getCode())) {
                        listener.onSuccess(baseEntity);
                    } else {
                        // A non-"0" code reaches listener.onFailed with the server's code and
                        // message.
                        onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                    }
                } else {
                    // A null reply reaches the listener as onFailed(null), so a listener must
                    // accept a null failure entity.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                if (null != listener) {
                    listener.onFailed(failedEntity);
                }
            }
        }).createGsonRequestByPost(UserManagerCommon.get_sms_getvailno_v3(), nameValueUtils.params,null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取验证码v4
     */
    public void get_verify_code_v4(NameValueUtils nameValueUtils, final BaseIF<VerifyCodeEntity> listener) {
        // Follows the same listener pattern as get_sms_getvailno_v3. It parses the reply as a
        // VerifyCodeEntity and POSTs with version "4".
        GsonRequest request = new HttpRequest<VerifyCodeEntity>(new HttpRequest.RequestListener<VerifyCodeEntity>() {
            @Override
            public void onRequestSuccess(VerifyCodeEntity verifyCodeEntity) {
                if (verifyCodeEntity != null && null != listener) {
                    if ("0".equals(verifyCodeEntity.getCode())) {
                        listener.onSuccess(verifyCodeEntity);
                    } else {
                        onRequestFailed(new VolleyEntity(verifyCodeEntity.getCode(), verifyCodeEntity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                if (null != listener) {
                    listener.onFailed(failedEntity);
                }
            }
        }).createGsonRequestByPost(UserManagerCommon.get_verify_code_v4(), nameValueUtils.params, null,new TypeToken<VerifyCodeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 修改密码v2
     */
    public void modify_ps_v2(NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        // Follows the same listener pattern with a BaseEntity reply; it POSTs to the
        // modify-password path with version "2".
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (baseEntity != null && null != listener) {
                    if ("0".equals(baseEntity.getCode())) {
                        listener.onSuccess(baseEntity);
                    } else {
                        onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                if (null != listener) {
                    listener.onFailed(failedEntity);
                }
            }
        }).createGsonRequestByPost(UserManagerCommon.get_modify_ps_v2(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
