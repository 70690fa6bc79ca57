/*
 * Fetches data-warning results: the summary list and the detail list for one item. Each static
 * fetch method wraps a callback listener in an HttpRequest and builds a GET request to the URL
 * from DataWarnComm followed by the text of nameValues. The JSON body is parsed with Gson into the
 * target type, and the request is added to the shared queue from HttpManager, so the call returns
 * at once and results arrive through the listener.
 */
package com.dramerio.model.thridpart.http.manager.datawarn;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnItemDetailEntity;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class DataWarnManager {

    private static DataWarnManager instance;

    /**
     * Lazily creates the single instance; synchronized on the class, so two threads cannot both
     * see null and each build one. The fetch methods are static and do not go through it.
     */
    public synchronized static DataWarnManager getInstance() {
        if (instance == null) {
            instance = new DataWarnManager();
        }
        return instance;
    }

    /**
     * 数据预警 数据汇总
     * @param nameValues
     * @param listener
     */
    public static void pullDataMainList(NameValueUtils nameValues,  final BaseIF<WarnMainEntity> listener) {
        GsonRequest request = new HttpRequest<WarnMainEntity>(new HttpRequest.RequestListener<WarnMainEntity>() {
            @Override
            public void onRequestSuccess(WarnMainEntity entity) {
                // A non-null entity is handed to listener.onSuccess; a null one is routed through
                // onRequestFailed with a null error, so listener.onFailed must accept a null
                // argument.
                if (entity != null) {
                    if (listener != null) {
                        listener.onSuccess(entity);
                    } else {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                // With a null listener, failures are dropped without notice.
                if (listener != null)
                    listener.onFailed(error);
            }
        }).createGsonRequestByGet(DataWarnComm.getWarningDataList() + nameValues.toString(), null, null, new TypeToken<WarnMainEntity>(){});
        // Nothing is sent until the request is queued; nameValues must be non-null, since its
        // toString is called when the URL is built.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 数据预警， 点击具体单项，列表
     * @param nameValues
     * @param listener
     */
    public static void pullDataMainListItem(NameValueUtils nameValues,  final BaseIF<WarnItemDetailEntity> listener) {
        // Same flow as pullDataMainList, but for the detail endpoint and WarnItemDetailEntity.
        GsonRequest request = new HttpRequest<WarnItemDetailEntity>(new HttpRequest.RequestListener<WarnItemDetailEntity>() {
            @Override
            public void onRequestSuccess(WarnItemDetailEntity entity) {
                if (entity != null) {
                    if (listener != null) {
                        listener.onSuccess(entity);
                    } else {
                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity error) {
                if (listener != null)
                    listener.onFailed(error);
            }
        }).createGsonRequestByGet(DataWarnComm.getWarningDataListItem() + nameValues.toString(), null, null, new TypeToken<WarnItemDetailEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }


}
