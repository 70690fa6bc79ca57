/*
 * Cancels the scan-overlay module's pending network requests by removing every request tagged with
 * the given request code from the shared request queue.
 */
package com.dramerio.model.scanoverlay.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.HttpManager;

public class CScanOverlayHttpImpl implements BaseRequestDao {
    @Override
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }
}
