/*
 * HttpRequest's builders return a new instance of this request type.
 */
package com.dramerio.model.thridpart.volley;

import com.android.volley.Request;

public class GsonRequest<T> extends Request<T> {

    GsonRequest() {
    }

}
