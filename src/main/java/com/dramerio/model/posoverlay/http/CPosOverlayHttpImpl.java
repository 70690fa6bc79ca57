/*
 * Cancels pending HTTP requests by tag: the int key is boxed and passed to cancelAll on the shared
 * Volley request queue that HttpManager holds.
 */
package com.dramerio.model.posoverlay.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.HttpManager;

public class CPosOverlayHttpImpl implements BaseRequestDao {

    @Override
    public void cancelRequestCode(int key) {
        HttpManager.getInstance().getRequestQueue().cancelAll(key);
    }
}
