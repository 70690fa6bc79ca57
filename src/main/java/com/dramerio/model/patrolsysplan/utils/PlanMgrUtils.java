/*
 * Process-wide holder for four factory objects (share, store, player, permission) that other code
 * installs through setters and reads back through getters; it also inherits whatever COtherConfigs
 * holds. Nothing here creates the factories, so each getter returns null until its setter has been
 * called.
 */
package com.dramerio.model.patrolsysplan.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;

public class PlanMgrUtils extends COtherConfigs {

    private PlanMgrUtils() {

    }

    private static PlanMgrUtils instance;

    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;

    private IPlayerFactory  mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;

    /**
     * Created on first call; the private constructor makes this the only way to obtain one, and
     * later calls return the same object.
     */
    public static PlanMgrUtils getInstance() {
        if (null == instance) {
            instance = new PlanMgrUtils();
        }
        return instance;
    }

    /**
     * Each setter overwrites any earlier factory; passing null clears it.
     */
    public void setShareFactory(IShareFactory factory) {
        mIShareFactory = factory;
    }

    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory factory) {
        mIStoreFactory = factory;
    }

    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    public IPlayerFactory getIPlayerFactory() {
        return mIPlayerFactory;
    }

    public void setIPlayerFactory(IPlayerFactory mIPlayerFactory) {
        this.mIPlayerFactory = mIPlayerFactory;
    }

    public void setIPermissionFactory(IPermissionFactory mIPermissionFactory) {
        this.mIPermissionFactory = mIPermissionFactory;
    }

    public IPermissionFactory getIPermissionFactory() {
        return mIPermissionFactory;
    }
}
