/*
 * Cancels pending network requests by passing the request code as the tag to cancelAll on the
 * shared request queue.
 */
package com.dramerio.model.wechatvip.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.HttpManager;

public class CWechatVipHttpImpl implements BaseRequestDao {


    @Override
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }
}
