/*
 * Keeps one shared registry of factory objects for sharing, store, player and permission services,
 * which the host sets and this module reads. Each getter returns null until its setter has run.
 * Setting the store factory also passes it to AppMgrUtils, so both registries hold the same store
 * factory.
 */
package com.dramerio.model.figurewarming.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class FigureWarmingMgrUtils extends COtherConfigs {
    private static FigureWarmingMgrUtils instance;

    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;

    private FigureWarmingMgrUtils() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static FigureWarmingMgrUtils getInstance() {
        if (instance == null) instance = new FigureWarmingMgrUtils();
        return instance;
    }

    public void setShareFactory(IShareFactory factory) {
        mIShareFactory = factory;
    }

    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    /**
     * This is the only setter that also forwards its value. Any later change made through
     * AppMgrUtils directly is not reflected in mIStoreFactory.
     */
    public void setStoreFactory(IStoreFactory factory) {
        mIStoreFactory = factory;
        AppMgrUtils.getInstance().setStoreFactory(factory);
    }

    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    public IPlayerFactory getIPlayerFactory() {
        return mIPlayerFactory;
    }

    public void setIPlayerFactory(IPlayerFactory factory) {
        this.mIPlayerFactory = factory;
    }

    public void setIPermissionFactory(IPermissionFactory mIPermissionFactory) {
        this.mIPermissionFactory = mIPermissionFactory;
    }

    public IPermissionFactory getIPermissionFactory() {
        return mIPermissionFactory;
    }
}
