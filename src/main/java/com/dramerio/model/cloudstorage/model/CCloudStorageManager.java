/*
 * Exposes one shared manager for the cloud storage module, and that manager owns a single
 * CCloudStorageHttpImpl for cancelling requests.
 */
package com.dramerio.model.cloudstorage.model;

import android.content.Context;

import com.dramerio.model.cloudstorage.http.CCloudStorageHttpImpl;
import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CCloudStorageManager extends ModelBaseManager {

    private CCloudStorageHttpImpl mIPosOverlayHttpDao = new CCloudStorageHttpImpl();

    /**
     * The JVM initialises the holder class on the first call, so the instance is created once and
     * on demand, without explicit locking.
     */
    public static CCloudStorageManager getInstance() {
        return CCloudStorageManagerHolder.mgr;
    }

    private static class CCloudStorageManagerHolder {
        private final static CCloudStorageManager mgr = new CCloudStorageManager();
    }


    public void init(Context context, String appId) {
    }
}
