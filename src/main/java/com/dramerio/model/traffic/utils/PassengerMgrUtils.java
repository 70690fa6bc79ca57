/*
 * Single shared holder for the store, permission and share factories and for two
 * CModuleOtherConfigs, one for passenger and one for traffic. Whoever sets up the module stores
 * them through the setters, and other code reads them back later. Each getter returns null until
 * its setter has been called. A later set replaces the earlier value for every reader.
 */
package com.dramerio.model.traffic.utils;

import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;

public class PassengerMgrUtils {

    private static PassengerMgrUtils instance;

    private IStoreFactory mIStoreFactory;
    private IPermissionFactory mIPermissionFactory;
    private IShareFactory mIShareFactory;


    CModuleOtherConfigs modulePassengerOtherConfig;
    CModuleOtherConfigs moduleTrafficOtherConfig;

    private PassengerMgrUtils() {
    }

    /**
     * Built on the first call; later calls return that same object, so values set through one
     * caller are seen by all others.
     */
    public static PassengerMgrUtils getInstance() {
        if (instance == null) {
            instance = new PassengerMgrUtils();
        }
        return instance;
    }

    public void setShareFactory(IShareFactory mIShareFactory) {
        this.mIShareFactory = mIShareFactory;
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

    public IPermissionFactory getIPermissionFactory() {
        return mIPermissionFactory;
    }

    public void setIPermissionFactory(IPermissionFactory mIPermissionFactory) {
        this.mIPermissionFactory = mIPermissionFactory;
    }

    public void setModulePassengerOtherConfig(CModuleOtherConfigs modulePassengerOtherConfig) {
        this.modulePassengerOtherConfig = modulePassengerOtherConfig;
    }

    public CModuleOtherConfigs getModulePassengerOtherConfig() {
        return this.modulePassengerOtherConfig;
    }


    public void setModuleTrafficOtherConfig(CModuleOtherConfigs module) {
        this.moduleTrafficOtherConfig = module;
    }

    public CModuleOtherConfigs getModuleTrafficOtherConfig() {
        return this.moduleTrafficOtherConfig;
    }
}
