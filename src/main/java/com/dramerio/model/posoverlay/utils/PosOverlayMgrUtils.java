/*
 * Creates one PosOverlayMgrUtils on the first getInstance call and returns that same object on
 * later calls; the private constructor stops other code from making more.
 */
package com.dramerio.model.posoverlay.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class PosOverlayMgrUtils extends ModelBaseMgrUtils {
    private static PosOverlayMgrUtils instance;

    private PosOverlayMgrUtils() {

    }

    public static PosOverlayMgrUtils getInstance() {
        if (instance == null) {
            instance = new PosOverlayMgrUtils();
        }
        return instance;
    }

}
