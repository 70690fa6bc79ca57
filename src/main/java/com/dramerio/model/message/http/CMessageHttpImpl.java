/*
 * Implements IMessageHttpDao by building Volley requests for the message endpoints and adding them
 * to HttpManager's shared request queue. Each method follows one pattern: wrap the caller's
 * OnRequestListener in an HttpRequest.RequestListener, create a GET or form POST request whose
 * body Gson parses into the given entity type, tag it with a fixed integer code, and queue it. The
 * same code is passed back to the listener with the result, so one listener can tell calls apart,
 * and cancelRequestCode cancels by it. Results arrive through Volley's asynchronous callbacks, and
 * with a null listener they are dropped.
 */
package com.dramerio.model.message.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.http.entity.MessageHomepageFirstEntity;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

public class CMessageHttpImpl implements IMessageHttpDao {

    @Override
    public void cancelRequestCode(int requestCode) {
        // Volley cancels every queued or running request whose tag matches this code. Volley
        // matches tags with ==; the codes 64 to 70 lie in the Integer cache range, so the boxed
        // value here is the same object as the one given to setTag.
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }

    @Override
    public void messageFirst(final OnRequestListener<MessageFirstEntity> listener) {
        // Success and failure are both reported with code 64, matching the tag set below.
        Request<MessageFirstEntity> request = new HttpRequest<MessageFirstEntity>(new HttpRequest.RequestListener<MessageFirstEntity>() {
            @Override
            public void onRequestSuccess(MessageFirstEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(64, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(64, entity);
                }
            }

        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMessageFirst(), null, null, new TypeToken<MessageFirstEntity>() {
        });
        // The tag must equal the listener's code so cancelRequestCode(64) reaches this request.
        request.setTag(64);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void messageHomePageFirst(final OnRequestListener<MessageHomepageFirstEntity> listener) {
        // Shares code 64 and builderUrlMessageFirst with messageFirst, but Gson parses the body as
        // MessageHomepageFirstEntity; cancelRequestCode(64) cancels both.
        Request<MessageHomepageFirstEntity> request = new HttpRequest<MessageHomepageFirstEntity>(new HttpRequest.RequestListener<MessageHomepageFirstEntity>() {
            @Override
            public void onRequestSuccess(MessageHomepageFirstEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(64, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(64, entity);
                }
            }

        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMessageFirst(), null, null, new TypeToken<MessageHomepageFirstEntity>() {
        });
        request.setTag(64);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void messageItemList(String cursor, int count, String message_group_id, final OnRequestListener<MessageItemEntity> listener) {
        // Cursor, count and group id go into the URL through builderUrlMessageItem; results carry
        // code 67.
        Request<MessageItemEntity> request = new HttpRequest<MessageItemEntity>(new HttpRequest.RequestListener<MessageItemEntity>() {
            @Override
            public void onRequestSuccess(MessageItemEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(67, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(67, entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMessageItem(cursor, count, message_group_id), null, null, new TypeToken<MessageItemEntity>() {
        });
        // Code 67 links this request to its listener callbacks and to cancelRequestCode.
        request.setTag(67);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void userBind(String registrationId, final OnRequestListener<BaseEntity> listener) {
        // The request wrapper is created without a URL, because createGsonRequestByPost below
        // receives the URL and the form body built in between.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(65, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(65, entity);
                }
            }
        });
        // registration_id is passed both to the URL builder and, below, to the form body.
        String url = HttpUrlBuilder.getInstance().builderUrlUserBind(registrationId);
        Map<String, String> requestMap = new HashMap<>();
        // The app_key value depends on the deployment: getAliPushKey when neither isPrivateCloud
        // nor isDxPrivateCloud holds, otherwise getUpushKey.
        if (!OtherConfigUtils.getInstance().isPrivateCloud(AppMgrUtils.getInstance().getContext()) && !OtherConfigUtils.getInstance().isDxPrivateCloud(AppMgrUtils.getInstance().getContext()))
            requestMap.put(ComParams.KEY.APP_KEY, AppMgrUtils.getInstance().getAliPushKey());
        else
            requestMap.put(ComParams.KEY.APP_KEY, AppMgrUtils.getInstance().getUpushKey());
        requestMap.put(ComParams.KEY.REGISTRATION_ID, registrationId);
        PringLog.print("pushbind", "register_id=" + registrationId);
        // createGsonRequestByPost returns the request to queue, so the tag is set on that returned
        // object, not on the wrapper.
        Request<BaseEntity> request1 = request.createGsonRequestByPost(url, requestMap, null, new TypeToken<BaseEntity>() {
        });
        request1.setTag(65);
        HttpManager.getInstance().getRequestQueue().add(request1);
    }

    @Override
    public void userUnbind(String registrationId, final OnRequestListener<BaseEntity> listener) {
        // Same body as userBind, reported with code 66.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(66, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(66, entity);
                }
            }
        });
        String url = HttpUrlBuilder.getInstance().builderUrlUserUnbind(registrationId);
        Map<String, String> requestMap = new HashMap<>();
        if (!OtherConfigUtils.getInstance().isPrivateCloud(AppMgrUtils.getInstance().getContext()) && !OtherConfigUtils.getInstance().isDxPrivateCloud(AppMgrUtils.getInstance().getContext()))
            requestMap.put(ComParams.KEY.APP_KEY, AppMgrUtils.getInstance().getAliPushKey());
        else
            requestMap.put(ComParams.KEY.APP_KEY, AppMgrUtils.getInstance().getUpushKey());
        requestMap.put(ComParams.KEY.REGISTRATION_ID, registrationId);
        // Unlike userBind, passes an extra true argument to createGsonRequestByPost.
        Request<BaseEntity> request1 = request.createGsonRequestByPost(url, requestMap, null, new TypeToken<BaseEntity>() {
        }, true);
        request1.setTag(66);
        HttpManager.getInstance().getRequestQueue().add(request1);
    }

    @Override
    public void loadMessageSettings(final OnRequestListener<MessageSettingsEntity> listener) {
        // Settings list is fetched by GET with no parameters; results carry code 68.
        Request<MessageSettingsEntity> request = new HttpRequest<MessageSettingsEntity>(new HttpRequest.RequestListener<MessageSettingsEntity>() {
            @Override
            public void onRequestSuccess(MessageSettingsEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(68, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(68, entity);
                }
            }

        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMessageSettings(), null, null, new TypeToken<MessageSettingsEntity>() {
        });
        request.setTag(68);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void updateMessageSetting(String condition, final OnRequestListener<BaseEntity> listener) {
        // The setting change is sent as a GET with condition placed in the URL by
        // builderUrlMessageSettingUpdate; results carry code 69.
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(69, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(69, entity);
                }
            }

        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlMessageSettingUpdate(condition), null, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(69);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestUpdateMessageState(String message_id, int subType, String widget_id, final OnRequestListener<BaseEntity> listener) {
        // Sent as a form POST with message_id, sub_type and widget_id; results carry code 70.
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != listener) {
                    listener.onRequestSuccess(70, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onRequestFailed(70, entity);
                }
            }
        });
        String url = HttpUrlBuilder.getInstance().builderUrlUpdateMessageState();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(ComParams.KEY.MESSAGE_ID, message_id);
        // Form values are strings, so subType becomes its decimal text, for example 3 becomes "3".
        requestMap.put(ComParams.KEY.MESSAGE_SUB_TYPE, "" + subType);
        requestMap.put(ComParams.KEY.WIDGET_ID, widget_id);

        Request<BaseEntity> request1 = request.createGsonRequestByPost(url, requestMap, null, new TypeToken<BaseEntity>() {
        });
        request1.setTag(70);
        HttpManager.getInstance().getRequestQueue().add(request1);
    }

}
