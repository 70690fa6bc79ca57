// Stand-in for com.android.volley.Request (Volley). The app sends every call through OkHttp
// (HttpRequest/OkHttpUtil); a Request only carries the tag its callers set and read.
package com.android.volley;

public abstract class Request<T> {

    private Object mTag;

    protected Request() {
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }
}
