/*
 * Holds one process-wide set of factory objects (share, store, player, permission, user) for this
 * module, on top of the COtherConfigs it extends. getInstance creates the single instance on first
 * use and returns it after that. Each factory starts as null and stays null until its setter is
 * called, so setup code must set them before other code reads them through the getters.
 */
package com.dramerio.model.leavepost.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class LeavePostMgrUtils extends COtherConfigs {
    private static LeavePostMgrUtils instance;
    private IShareFactory mShareFactory;
    private IStoreFactory mStoreFactory;
    private IPlayerFactory mPlayerFactory;
    private IPermissionFactory mPermissionFactory;
    private IUserFactory mUserFactory;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private LeavePostMgrUtils() {
    }

    public static LeavePostMgrUtils getInstance() {
        // Created on the first call; every later call returns that same object, so factories set
        // once are seen everywhere.
        if (instance == null) instance = new LeavePostMgrUtils();
        return instance;
    }

    /**
     * Returns null until setShareFactory has been called.
     */
    public IShareFactory getShareFactory() {
        return mShareFactory;
    }

    public void setShareFactory(IShareFactory mShareFactory) {
        this.mShareFactory = mShareFactory;
    }

    public IStoreFactory getStoreFactory() {
        return mStoreFactory;
    }

    public void setStoreFactory(IStoreFactory mStoreFactory) {
        this.mStoreFactory = mStoreFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return mPlayerFactory;
    }

    public void setPlayerFactory(IPlayerFactory mPlayerFactory) {
        this.mPlayerFactory = mPlayerFactory;
    }

    public IPermissionFactory getPermissionFactory() {
        return mPermissionFactory;
    }

    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        this.mPermissionFactory = permissionFactory;
    }

    /**
     * Like the other getters, returns whatever the matching setter last stored, null if it was
     * never called.
     */
    public IUserFactory getUserFactory() {
        return mUserFactory;
    }

    public void setUserFactory(IUserFactory mUserFactory) {
        this.mUserFactory = mUserFactory;
    }
}
