/*
 * Sends the permission and home-sort requests through the shared Volley queue from HttpManager,
 * and Gson parses each JSON reply into the entity named by its TypeToken. Every method follows one
 * pattern: wrap the caller's listener, build the URL with HttpUrlBuilder, tag the request with a
 * fixed number and enqueue it. That number is also passed back to the listener on success and on
 * failure, so one listener can serve several requests and tell them apart. Six requests use GET,
 * and only setHomeSettingSort uses POST.
 */
package com.dramerio.model.permission.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.http.HttpUrlBuilder;
import com.dramerio.model.permission.http.bean.FunctionListEntity;
import com.dramerio.model.permission.http.bean.ModuleListEntity;
import com.dramerio.model.permission.http.bean.ModuleOrderListEntity;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.permission.http.bean.SortSettingEntity;
import com.dramerio.model.permission.http.bean.WidgetListEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;

public class IPermissionHttpImpl implements IPermissionHttpDao {
    /**
     * Hands the code, boxed, to Volley's cancelAll on the shared queue, which cancels the queued
     * requests whose tag it matches. The request methods use the numbers 96 to 98 and 147 to 151
     * as their tags.
     */
    @Override
    public void cancelRequestCode(int code) {
        HttpManager.getInstance().getRequestQueue().cancelAll(code);
    }

    /**
     * The anonymous listener forwards the parsed ModuleListEntity or the VolleyEntity failure with
     * the fixed code 96. The null checks let a caller pass no listener and ignore the result. The
     * two nulls given to createGsonRequestByGet leave out the extra request arguments.
     */
    @Override
    public void requestAllModule(final OnRequestListener<ModuleListEntity> callback) {
        Request req = new HttpRequest<ModuleListEntity>(new HttpRequest.RequestListener<ModuleListEntity>() {
            @Override
            public void onRequestSuccess(ModuleListEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(96, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(96, nParam);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlAllModule(), null, null, new TypeToken<ModuleListEntity>() {
        });

        // The tag is set before the request is queued, and it is the same number the listener
        // receives.
        req.setTag(96);
        // add hands the request to Volley and the method returns at once. One of the two callbacks
        // runs later, after the network work is done.
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same pattern as requestAllModule, with code 97 for both the tag and the listener calls. The
     * reply is parsed as a FunctionListEntity.
     */
    @Override
    public void requestUserFunction(final OnRequestListener<FunctionListEntity> callback) {
        Request req = new HttpRequest<FunctionListEntity>(new HttpRequest.RequestListener<FunctionListEntity>() {
            @Override
            public void onRequestSuccess(FunctionListEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(97, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(97, nParam);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlFunctional(), null, null, new TypeToken<FunctionListEntity>() {
        });

        req.setTag(97);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same pattern, with code 98. The reply is parsed as a WidgetListEntity, which carries code
     * and widget ID pairs.
     */
    @Override
    public void requestUserWidget(final OnRequestListener<WidgetListEntity> callback) {
        Request req = new HttpRequest<WidgetListEntity>(new HttpRequest.RequestListener<WidgetListEntity>() {
            @Override
            public void onRequestSuccess(WidgetListEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(98, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(98, nParam);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlWidgetList(), null, null, new TypeToken<WidgetListEntity>() {
        });

        req.setTag(98);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same pattern, with code 147. The reply is parsed as a ModuleOrderListEntity: module types,
     * each holding its ModuleOrderBean entries.
     */
    @Override
    public void requestAllModuleOrder(final OnRequestListener<ModuleOrderListEntity> callback) {
        Request req = new HttpRequest<ModuleOrderListEntity>(new HttpRequest.RequestListener<ModuleOrderListEntity>() {
            @Override
            public void onRequestSuccess(ModuleOrderListEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(147, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(147, nParam);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlModuleOrder(), null, null, new TypeToken<ModuleOrderListEntity>() {
        });

        req.setTag(147);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same pattern, with code 149. The reply is parsed as a SortSettingEntity holding the two
     * stored home sort strings.
     */
    @Override
    public void getHomeSettingSort(final OnRequestListener<SortSettingEntity> callback) {
        Request req = new HttpRequest<SortSettingEntity>(new HttpRequest.RequestListener<SortSettingEntity>() {
            @Override
            public void onRequestSuccess(SortSettingEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(149, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(149, nParam);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlHomeSortGet(), null, null, new TypeToken<SortSettingEntity>() {
        });

        req.setTag(149);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Unlike the other GETs, this one passes the caller's map to the URL builder, while the
     * arguments after the URL stay null. Code 151 tags the request and is passed back to the
     * listener.
     */
    @Override
    public void getHomeSettingSortType(HashMap map, final OnRequestListener<SortJsonEntity> callback) {
        Request req = new HttpRequest<SortJsonEntity>(new HttpRequest.RequestListener<SortJsonEntity>() {
            @Override
            public void onRequestSuccess(SortJsonEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(151, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(151, nParam);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlHomeSortGetType(map), null, null, new TypeToken<SortJsonEntity>() {
        });

        req.setTag(151);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * The only POST here. The map goes to createGsonRequestByPost in the position the GET calls
     * leave null, instead of going into the URL. The reply is a bare BaseEntity, and code 150 tags
     * the request.
     */
    @Override
    public void setHomeSettingSort(HashMap map, final OnRequestListener<BaseEntity> callback) {
        Request req = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity o) {
                if (callback != null) {
                    callback.onRequestSuccess(150, o);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity nParam) {
                if (callback != null) {
                    callback.onRequestFailed(150, nParam);
                }
            }
        }).createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlHomeSortSet(), map, null, new TypeToken<BaseEntity>() {
        });

        req.setTag(150);
        HttpManager.getInstance().getRequestQueue().add(req);
    }

}
