/*
 * Lazily created singleton that holds three factory objects (share, store and permission) on top
 * of whatever COtherConfigs provides. Callers inject each factory through its setter and read it
 * back later through the matching getter. The holder never creates the factories itself.
 */
package com.dramerio.model.passengeranalyzer.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;

/**
 * 管理类
 * 提供各种第三方Impl的获取，方便使用
 */
public class AnalyzerMgrUtils extends COtherConfigs {
    /**
     * Created by the first getInstance call and then reused, so every caller sees the same factory
     * fields.
     */
    private static AnalyzerMgrUtils instance;
    private AnalyzerMgrUtils() {
    }
    public static AnalyzerMgrUtils getInstance() {
        if (instance == null) {
            instance = new AnalyzerMgrUtils();
        }
        return instance;
    }

    /**
     * Stays null until setShareFactory runs; the getters for all three factories return null
     * before injection.
     */
    private IShareFactory mIShareFactory;
    public void setShareFactory(IShareFactory iShareFactory) {
        mIShareFactory = iShareFactory;
    }
    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    private IStoreFactory mIStoreFactory;
    public void setStoreFactory(IStoreFactory iStoreFactory) {
        mIStoreFactory = iStoreFactory;
    }
    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    private IPermissionFactory mIPermissionFactory;
    public IPermissionFactory getIPermissionFactory() {
        return mIPermissionFactory;
    }

    /**
     * A later call replaces the earlier factory, because no check is made before assigning.
     */
    public void setIPermissionFactory(IPermissionFactory IPermissionFactory) {
        mIPermissionFactory = IPermissionFactory;
    }
}
