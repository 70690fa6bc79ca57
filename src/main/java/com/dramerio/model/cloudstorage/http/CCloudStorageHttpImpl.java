/*
 * Cancels every request in the shared HttpManager queue whose tag equals the given code; the int
 * is boxed to an Integer, so only requests tagged with an equal Integer match.
 */
package com.dramerio.model.cloudstorage.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.HttpManager;

public class CCloudStorageHttpImpl implements BaseRequestDao {

    public CCloudStorageHttpImpl() {
    }

    @Override
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }


}
