/*
 * Exposes a single shared instance of the base utility class, created on the first getInstance
 * call by a nested holder class whose static initialiser the JVM runs exactly once.
 */
package com.dramerio.model.cloudstorage.util;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class CloudStorageMgrUtils extends ModelBaseMgrUtils {

    public static CloudStorageMgrUtils getInstance() {
        return CloudStorageMgrUtils.CloudStorageMgrUtilsHolder.mgr;
    }

    private static class CloudStorageMgrUtilsHolder {
        private final static CloudStorageMgrUtils mgr = new CloudStorageMgrUtils();
    }

}
