/*
 * Sends three HTTP requests for device and user-group data, parses each reply into a
 * ViewMultilevelEntity with Gson, and reports the outcome to the caller's BaseIF callback. Each
 * method builds a RequestListener, wraps it in an HttpRequest, turns that into a GsonRequest for a
 * URL taken from Common, and adds it to the request queue held by HttpManager. The methods return
 * once the request is queued, and the result reaches the caller only through base.onSuccess or
 * base.onFailed. The only state is the lazily created shared instance, so the methods can be
 * called in any order.
 */
package com.dramerio.model.thridpart.http.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class ViewManager {


    /**
     * Created on the first getInstance call. The method is synchronized so that two threads
     * calling it for the first time cannot each create an instance.
     */
    private static ViewManager instance;

    public static synchronized ViewManager getInstance() {
        if (instance == null) {
            instance = new ViewManager();
        }
        return instance;
    }

    /**
     * 请求分级设备列表
     *
     * @param base
     */
    public void requestMultiLevelDevice(final BaseIF<ViewMultilevelEntity> base) {

        // A reply counts as success only when the parsed entity has the code "0". Every other
        // outcome goes to base.onFailed, so the caller gets exactly one of the two callbacks.
        HttpRequest.RequestListener<ViewMultilevelEntity> httpRequestListener = new HttpRequest.RequestListener<ViewMultilevelEntity>() {
            @Override
            public void onRequestSuccess(ViewMultilevelEntity entity) {
                // For example, code "0" calls onSuccess, while code "2" or an empty code builds a
                // VolleyEntity from the code and msg. A null entity is reported with a null
                // VolleyEntity, so base.onFailed must accept null.
                if (entity != null && !TextUtils.isEmpty(entity.getCode()) && entity.getCode().equals("0"))
                    base.onSuccess(entity);
                else if (entity != null) {
                    // This routes server-side rejections through the listener's own
                    // onRequestFailed, so they reach the caller the same way as transport
                    // failures.
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                } else onRequestFailed(null);

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                base.onFailed(volleyEntity);
            }
        };

        HttpRequest<ViewMultilevelEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        // The anonymous subclass keeps the generic type at runtime so that Gson knows which class
        // to build from the JSON.
        TypeToken<ViewMultilevelEntity> typeToken = new TypeToken<ViewMultilevelEntity>() {
        };
        // This is a plain GET. The URL is the only input, so the request carries no extra
        // parameters.
        GsonRequest gsonRequest = httpRequest.createGsonRequestByGet(Common.urlrequestMultiLevelDevice(), typeToken);
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }


    /**
     * 获取用户组接口
     *
     * @param base
     */
    public void requestUserGroup(final BaseIF<ViewMultilevelEntity> base) {
        HttpRequest.RequestListener<ViewMultilevelEntity> httpRequestListener = new HttpRequest.RequestListener<ViewMultilevelEntity>() {
            @Override
            public void onRequestSuccess(ViewMultilevelEntity entity) {
                // Any code other than "0" is turned into a failure that carries the server's code
                // and message.
                if (entity.getCode().equals("0"))
                    base.onSuccess(entity);
                else
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                base.onFailed(volleyEntity);
            }
        };
        HttpRequest<ViewMultilevelEntity> httpRequest = new HttpRequest<>(httpRequestListener);
        TypeToken<ViewMultilevelEntity> typeToken = new TypeToken<ViewMultilevelEntity>() {
        };
        // This builds the same GET pattern as requestMultiLevelDevice, aimed at the user-group
        // URL.
        GsonRequest gsonRequest = httpRequest.createGsonRequestByGet(Common.urlrequestUserGroup(), typeToken);
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }


    /**
     * 分组设备接口，用来筛选设备
     *
     * @param nv
     * @param base
     */
    public void requestFilterStore(NameValueUtils nv, final BaseIF<ViewMultilevelEntity> base) {
        HttpRequest.RequestListener<ViewMultilevelEntity> httpRequestListener = new HttpRequest.RequestListener<ViewMultilevelEntity>() {
            @Override
            public void onRequestSuccess(ViewMultilevelEntity entity) {
                // Success requires the code "0"; any other code is reported to base.onFailed with
                // the code and msg.
                if (entity.getCode().equals("0"))
                    base.onSuccess(entity);
                else
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                base.onFailed(volleyEntity);
            }
        };
        HttpRequest<ViewMultilevelEntity> httpRequest = new HttpRequest<>(httpRequestListener);

        TypeToken<ViewMultilevelEntity> typeToken = new TypeToken<ViewMultilevelEntity>() {
        };
        // A POST whose parameters come from nv.params, so nv must not be null. The third argument
        // is passed as null.
        GsonRequest gsonRequest = httpRequest.createGsonRequestByPost(Common.urlrequestFilterStore(), nv.params, null, typeToken);
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
}
