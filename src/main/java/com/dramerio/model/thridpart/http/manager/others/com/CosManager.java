/*
 * Sends a cloud history POST through the shared request queue and reports the outcome as a
 * CosCloudHistoryEntity on the default EventBus rather than returning it; callers get the lazily
 * created singleton, call requestCloudHistory and subscribe for that event.
 */
package com.dramerio.model.thridpart.http.manager.others.com;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.CosCloudHistoryEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class CosManager {

    private static CosManager instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized CosManager getInstance() {
        if (instance == null) {
            instance = new CosManager();
        }
        return instance;

    }

    /**
     * nameValueUtils must be non-null, since its params field is read when the request is built.
     */
    public void requestCloudHistory(NameValueUtils nameValueUtils) {
        GsonRequest<CosCloudHistoryEntity> mGsonRequest = new HttpRequest<>(new HttpRequest.RequestListener<CosCloudHistoryEntity>() {

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Post an empty result so listeners are still notified
                CosCloudHistoryEntity cloudHistoryEntity = new CosCloudHistoryEntity();
                // A non-null empty list lets subscribers iterate without a null check, though it
                // also makes a failure look the same as an empty history.
                cloudHistoryEntity.data = new ArrayList<>();
                EventBus.getDefault().post(cloudHistoryEntity);
            }

            @Override
            public void onRequestSuccess(CosCloudHistoryEntity cosCloudHistoryEntity) {
                // Only a parsed response whose code equals "0" is posted; anything else falls back
                // to the empty result.
                if (null != cosCloudHistoryEntity && "0".equals(cosCloudHistoryEntity.getCode())) {
                    EventBus.getDefault().post(cosCloudHistoryEntity);
                } else {
                    onRequestFailed(null);
                }
            }

        }).createGsonRequestByPost(CosCommon.urlCosCloudHistory(), nameValueUtils.params,
                null, new TypeToken<CosCloudHistoryEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(mGsonRequest);
    }
}
