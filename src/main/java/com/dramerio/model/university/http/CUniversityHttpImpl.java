/*
 * Cancels requests on the shared Volley queue whose tag matches the given value; the int is boxed
 * to an Integer before it is passed as the tag.
 */
package com.dramerio.model.university.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.HttpManager;

public class CUniversityHttpImpl implements BaseRequestDao {

    @Override
    public void cancelRequestCode(int requestTag) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestTag);
    }

}
