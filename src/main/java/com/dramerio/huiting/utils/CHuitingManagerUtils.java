/*
 * Lazily created singleton subclass of ModelBaseMgrUtils that adds no members; getInstance builds
 * it on first call and returns that same object afterwards.
 */
package com.dramerio.huiting.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class CHuitingManagerUtils extends ModelBaseMgrUtils {
    private static CHuitingManagerUtils instance = null;

    private CHuitingManagerUtils() {

    }

    public static CHuitingManagerUtils getInstance() {
        if (instance == null) {
            instance = new CHuitingManagerUtils();
        }
        return instance;
    }
}
