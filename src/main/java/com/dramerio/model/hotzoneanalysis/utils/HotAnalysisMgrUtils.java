/*
 * A lazily created singleton for this module's manager helpers; the instance is built on the first
 * getInstance call and reused after that.
 */
package com.dramerio.model.hotzoneanalysis.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class HotAnalysisMgrUtils extends ModelBaseMgrUtils {

    private static HotAnalysisMgrUtils instance;

    private HotAnalysisMgrUtils() {
    }

    public static HotAnalysisMgrUtils getInstance() {
        if (instance == null) {
            instance = new HotAnalysisMgrUtils();
        }
        return instance;
    }


}
