/*
 * Sends the talk-ability request and hands the parsed VoiceIntercomEntity, or the failure, to an
 * optional listener. No reply code is checked here, so any parsed reply reaches onSuccess whatever
 * its code.
 */
package com.dramerio.model.thridpart.http.manager.phoneticdialogue;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.manager.phoneticdialogue.entity.VoiceIntercomEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class VoiceIntercomManager {

    private static VoiceIntercomManager instance;
    /**
     * The method is synchronized, so every call takes the class lock, not only the first one.
     */
    public static synchronized VoiceIntercomManager getInstance() {
        if (instance == null) {
            instance = new VoiceIntercomManager();
        }
        return instance;
    }

    /**
     * A null listener is allowed. The request is still queued, and its result is dropped in both
     * callbacks.
     */
    public void VoiceIntercomPermission(String auto_id,String channel,final BaseIF<VoiceIntercomEntity> listener) {
        GsonRequest volleyRequest = new HttpRequest<VoiceIntercomEntity>(new HttpRequest.RequestListener<VoiceIntercomEntity>() {
            @Override
            public void onRequestSuccess(VoiceIntercomEntity response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity failedEntity) {
                if (listener != null) {
                    listener.onFailed(failedEntity);
                }
            }
        }).createGsonRequestByGet(VoiceIntercomCommon.getTALKUrl(auto_id,channel), new TypeToken<VoiceIntercomEntity>() {
        });

        // Queuing sends the request; both callbacks run later, when the reply or the error
        // arrives.
        HttpManager.getInstance().getRequestQueue().add(volleyRequest);
    }
}
