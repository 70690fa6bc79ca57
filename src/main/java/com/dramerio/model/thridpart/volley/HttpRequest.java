/*
 * Sends GET or POST calls through OkHttpUtil and delivers the parsed result to one
 * RequestListener. Each public builder picks a method and flags and passes them to
 * createGsonRequest, which rewrites the URL, adds an English language parameter when needed, and
 * enqueues the call with a callback from getCallback. That callback moves onto a shared Handler,
 * parses the body with Gson into T and calls the listener. For BaseEntity results it also forwards
 * the code and message to HttpManager's global callback unless bReturn is set.
 */
package com.dramerio.model.thridpart.volley;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.okhttp.OkHttpUtil;
import com.dramerio.model.thridpart.utils.LanguageUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest<T> {

    /**
     * Created on the thread that first loads this class and bound to that thread's Looper; every
     * listener call is posted here, so listeners run on that thread and not on OkHttp's.
     */
    private static Handler handler = new Handler();

    /**
     * May be null; each delivery checks it first.
     */
    private RequestListener<T> mRequestListener;

    public interface RequestListener<T> {
        void onRequestSuccess(T t);

        void onRequestFailed(VolleyEntity error);
    }

    public HttpRequest(RequestListener<T> requestListener){
        mRequestListener = requestListener;
    }


    // method: 0 = GET, otherwise POST
    private GsonRequest<T> createGsonRequest(int method, String url, Map<String, String> headers, Map<String, String> params, RequestBody requestBody, final TypeToken<T> typeToken, boolean bReturn, String jsonString, int type) {
        // Example: with language "en" and URL "…?a=1" the result is "…?a=1&language=en"; a URL
        // that already ends in "&" gets "language=en" with no extra separator.
        String newUrl = Common.getNewUrl(url);
        LanguageUtils.getInstance();
        String language = LanguageUtils.obtainLanguage();
        if ("en".equals(language)) {
            if (newUrl.endsWith("&")) {
                newUrl += "language=en";
            } else {
                newUrl += "&language=en";
            }
        }
        // Method 0 is GET; for GET the params map is sent when it is non-null, otherwise headers
        // takes its place.
        if (method == 0) {
            OkHttpUtil.getInstance().enqueueGet(newUrl, params != null ? params : headers, getCallback(typeToken, bReturn));
        } else {
            OkHttpUtil.getInstance().enqueuePost(newUrl, headers, params, requestBody, getCallback(typeToken, bReturn));
        }

        // The call is already queued at this point; the returned object carries no state from it.
        return new GsonRequest<>();
    }

    public GsonRequest<T> createGsonRequestByGet(String url, Map<String, String> headers, Map<String, String> params, final TypeToken<T> typeToken) {
        return createGsonRequest(0, url, headers, params, null, typeToken, false, "{}", BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }

    public GsonRequest<T> createGsonRequestByGet(String url, final TypeToken<T> typeToken) {
        return createGsonRequest(0, url, null, null, null, typeToken, false, "{}", BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }
    /**
     * Passing bReturn true keeps BaseEntity results away from HttpManager's global callback.
     */
    public GsonRequest<T> createGsonRequestByGet(String url, Map<String, String> headers, Map<String, String> params, final TypeToken<T> typeToken,boolean bReturn) {
        return createGsonRequest(0, url, headers, params,null, typeToken, bReturn, "{}", BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }

    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> headers, Map<String, String> params, RequestBody requestBody, final TypeToken<T> typeToken) {
        return createGsonRequest(1, url, headers, params, requestBody, typeToken, false, "{}", BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }

    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> headers, Map<String, String> params, final TypeToken<T> typeToken) {
        return createGsonRequest(1, url, headers, params, null, typeToken, false, "{}", BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }

    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> headers, Map<String, String> params, final TypeToken<T> typeToken, boolean bReturn) {
        return createGsonRequest(1, url, headers, params, null, typeToken, bReturn, "{}", BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }
    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> headers, Map<String, String> params, final TypeToken<T> typeToken, boolean bReturn,boolean data) {
        return createGsonRequest(1, url, headers, params, null, typeToken, bReturn, "{}", data?BaseParams.CONTENTTYPE.TYPE_DATA:BaseParams.CONTENTTYPE.TYPE_DEFAULT);
    }

    /**
     * Only this overload supplies a caller's jsonString and TYPE_JSON; every other builder passes
     * "{}".
     */
    public GsonRequest<T> createGsonRequestByPost(String url, Map<String, String> headers, Map<String, String> params, RequestBody requestBody, String jsonString, final TypeToken<T> typeToken) {
        return createGsonRequest(1, url, headers, params, requestBody, typeToken, false, jsonString, BaseParams.CONTENTTYPE.TYPE_JSON);
    }

    /**
     * typeToken sets the type that the body is parsed into, and bReturn decides whether the result
     * is forwarded to HttpManager.
     */
    private Callback getCallback(final TypeToken<T> typeToken, boolean bReturn) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach the listener with the exception message.
                handler.post(() -> {
                    if (mRequestListener != null) {
                        mRequestListener.onRequestFailed(new VolleyEntity(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null response or a status outside 200–299 goes to the failure branch.
                if (response != null && response.isSuccessful()) {
                    // The body is read on OkHttp's callback thread, then parsed on the handler's
                    // thread.
                    final String json;
                    try {
                        // Reading the body can throw; that failure is then posted in the same way
                        // as a network error.
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.post(() -> {
                            if (mRequestListener != null) {
                                mRequestListener.onRequestFailed(new VolleyEntity(e.getMessage()));
                            }
                        });
                        return;
                    }
                    handler.post(() -> {
                        try {
                            Gson gson = new Gson();
                            // t stays null when no listener is set, so nothing is parsed or
                            // forwarded in that case.
                            T t = null;
                            if (mRequestListener != null) {
                                t = gson.fromJson(json, typeToken.getType());
                                mRequestListener.onRequestSuccess(t);
                            }
                            // Forwarding runs after the listener has handled the result; a
                            // BaseEntity's code and msg reach HttpManager only when bReturn is
                            // false.
                            if (t != null && t instanceof BaseEntity && !bReturn) {
                                BaseEntity baseEntity = (BaseEntity) t;
                                HttpManager.getInstance().executeCallback(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                            }
                        } catch (Exception e) {
                            // A JSON syntax error, or an exception thrown by onRequestSuccess
                            // itself, ends up here and is reported to the listener as a failure.
                            e.printStackTrace();
                            if (mRequestListener != null) {
                                mRequestListener.onRequestFailed(new VolleyEntity(e.getMessage()));
                            }
                        }
                    });
                } else {
                    handler.post(() -> {
                        if (mRequestListener != null && response != null) {
                            // The failure carries response.toString(), not the body; with a null
                            // response no listener call is made.
                            mRequestListener.onRequestFailed(new VolleyEntity(response.toString()));
                        }
                    });
                }
            }
        };
    }
}
