/*
 * Lazily builds one shared DataWarnMgrUtls on the first getInstance call; the private constructor
 * stops callers from creating others.
 */
package com.dramerio.datawarn.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class DataWarnMgrUtls extends ModelBaseMgrUtils {

    private static DataWarnMgrUtls instance;

    private DataWarnMgrUtls() {}

    public static DataWarnMgrUtls getInstance() {
        if (instance == null) {
            instance = new DataWarnMgrUtls();
        }
        return instance;
    }
}
