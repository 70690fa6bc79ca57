// Stand-in for com.android.volley.RequestQueue (Volley). HttpRequest has already handed each call
// to OkHttp when a Request reaches add(), so the queue holds nothing and has nothing to cancel.
package com.android.volley;

public class RequestQueue {

    public RequestQueue() {
    }

    public <T> Request<T> add(Request<T> request) {
        return request;
    }

    public void cancelAll(Object tag) {
    }
}
