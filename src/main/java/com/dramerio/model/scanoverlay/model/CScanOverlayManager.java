/*
 * Lazily created singleton that owns the scan-overlay module's HTTP helper, which is built once in
 * the constructor.
 */
package com.dramerio.model.scanoverlay.model;

import android.content.Context;

import com.dramerio.model.scanoverlay.http.CScanOverlayHttpImpl;
import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CScanOverlayManager extends ModelBaseManager {
    private CScanOverlayHttpImpl mIPosOverlayHttpDao;

    public static CScanOverlayManager getInstance() {
        return CScanOverlayManagerHolder.mgr;
    }

    public CScanOverlayManager() {
        mIPosOverlayHttpDao = new CScanOverlayHttpImpl();
    }

    public void init(Context context, String appId) {
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the single
     * instance is created lazily and once, without explicit locking.
     */
    private static class CScanOverlayManagerHolder {
        private static final CScanOverlayManager mgr = new CScanOverlayManager();
    }

}
