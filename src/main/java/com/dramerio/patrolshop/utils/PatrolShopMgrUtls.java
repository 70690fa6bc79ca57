/*
 * Supplies one lazily created shared instance of this ModelBaseMgrUtils subclass; the private
 * constructor leaves getInstance as the only way to get one.
 */
package com.dramerio.patrolshop.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class PatrolShopMgrUtls extends ModelBaseMgrUtils {

    private static PatrolShopMgrUtls instance;

    private PatrolShopMgrUtls() {
    }

    public static PatrolShopMgrUtls getInstance() {
        if (null == instance)
            instance = new PatrolShopMgrUtls();
        return instance;
    }

}
