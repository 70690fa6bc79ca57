/*
 * Gives ModelBaseMgrUtils a single shared instance for this module through a lazy holder class.
 */
package com.dramerio.model.university.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class UniversityMgrUtils extends ModelBaseMgrUtils {

    public static UniversityMgrUtils getInstance() {
        return UniversityMgrUtilsHolder.mgr;
    }

    /**
     * The instance is created by the JVM when getInstance first loads this holder.
     */
    private static class UniversityMgrUtilsHolder {
        private static final UniversityMgrUtils mgr = new UniversityMgrUtils();
    }

}
