/*
 * Holds the module's single manager instance, which owns one CPosOverlayHttpImpl created in the
 * private constructor. getInstance creates the instance on the first call. It checks for null
 * again inside the class lock, so concurrent first callers all get the same instance.
 */
package com.dramerio.model.posoverlay.model;

import android.content.Context;

import com.dramerio.model.posoverlay.http.CPosOverlayHttpImpl;
import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CPosOverlayManager extends ModelBaseManager {
    private static CPosOverlayManager instance;
    private CPosOverlayHttpImpl mIPosOverlayHttpDao;

    private CPosOverlayManager() {
        mIPosOverlayHttpDao = new CPosOverlayHttpImpl();
    }

    public static CPosOverlayManager getInstance() {
        if (instance == null) {
            synchronized (CPosOverlayManager.class) {
                if (instance == null) {
                    instance = new CPosOverlayManager();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx, String serId) {
    }
}
