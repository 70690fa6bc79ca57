/*
 * Module-wide utility singleton that reads the module title from the configuration supplied by its
 * base class. The instance is created on the first getInstance call.
 */
package com.dramerio.model.wechatvip.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class WechatVipMgrUtils extends ModelBaseMgrUtils {

    /**
     * 定义单例
     */
    private static WechatVipMgrUtils instance;

    private WechatVipMgrUtils() {
    }

    public static WechatVipMgrUtils getInstance() {
        if (instance == null) {
            instance = new WechatVipMgrUtils();
        }
        return instance;
    }

    public String getModuleTitleName() {
        return getModuleOtherConfigs().moduleTitle;
    }
}
