/*
 * Lazily created singleton that holds a Volley request queue and one app-wide result callback.
 * getRequestQueue builds the queue on first use once AppMgrUtils has a context. executeCallback
 * forwards each VolleyEntity to the registered callback, and HttpRequest calls it with the code
 * and message of BaseEntity responses.
 */
package com.dramerio.model.thridpart.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.frame.lib.log.AppStorageUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

import java.io.File;

public class HttpManager {

    private static HttpManager instance;
    private RequestQueue mRequestQueue;
    private IHttpCallback mHttpCallback;

    private HttpManager(){

    }

    public static HttpManager getInstance(){
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void initRequest(Context context, File dir){
        // Each call replaces the current queue with a new one.
        mRequestQueue = new RequestQueue();
    }

    public RequestQueue getRequestQueue(){
        if (mRequestQueue == null) {
            if (AppMgrUtils.getInstance().getContext() == null) {
                throw new IllegalArgumentException("Please call this method HttpManager.init(Context, String)");
            }
            initRequest(AppMgrUtils.getInstance().getContext(), AppStorageUtils.getImageFile());
        }
        return mRequestQueue;
    }

    public void addCallback(IHttpCallback httpCallback){
        // Replaces any earlier callback; only one is held.
        mHttpCallback = httpCallback;
    }

    public void executeCallback(VolleyEntity volleyEntity){
        // Results are dropped while no callback is registered.
        if (mHttpCallback != null) {
            mHttpCallback.onRequestToResult(volleyEntity);
        }
    }

    public interface IHttpCallback{
        void onRequestToResult(VolleyEntity volleyEntity);
    }
}
