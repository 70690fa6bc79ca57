/*
 * Lazily created singleton of the shared module-manager utilities for scan overlay, built by the
 * nested holder on the first getInstance call.
 */
package com.dramerio.model.scanoverlay.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class ScanOverlayMgrUtils extends ModelBaseMgrUtils {

    public static ScanOverlayMgrUtils getInstance() {
        return ScanOverlayMgrUtilsHolder.mgr;
    }

    private static class ScanOverlayMgrUtilsHolder {
        private static final ScanOverlayMgrUtils mgr = new ScanOverlayMgrUtils();
    }

}
