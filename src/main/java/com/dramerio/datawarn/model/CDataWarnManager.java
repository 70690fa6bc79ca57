/*
 * Keeps a single lazily created instance of this ModelBaseManager subclass, which getInstance
 * creates on its first call and returns afterwards.
 */
package com.dramerio.datawarn.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CDataWarnManager extends ModelBaseManager {

    private static CDataWarnManager instance;

    private CDataWarnManager() {

    }

    public static CDataWarnManager getInstance() {
        if (null == instance) {
            instance = new CDataWarnManager();
        }
        return instance;
    }

    public void init(Context context, String key) {

    }

}
