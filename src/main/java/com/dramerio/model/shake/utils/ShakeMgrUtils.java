/*
 * Acts as a lazily created singleton registry for the share, store, player, permission and user
 * factories that outside code supplies through setters. Each getter returns whatever was last set,
 * or null before its setter has run. CShakeNetwork reads the store factory to resolve store names,
 * so that one has to be registered before any picture request completes. The instance is created
 * on first use without locking.
 */
package com.dramerio.model.shake.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class ShakeMgrUtils extends COtherConfigs {

    public static ShakeMgrUtils getInstance() {
        if (instance == null) {
            instance = new ShakeMgrUtils();
        }
        return instance;
    }

    private static ShakeMgrUtils instance;

    private ShakeMgrUtils() {
    }
    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
    private IUserFactory mIUserFactory;

    public void setShareFactory(IShareFactory shareFactory) {
        mIShareFactory = shareFactory;
    }

    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory storeFactory) {
        mIStoreFactory = storeFactory;
    }

    /**
     * Read by CShakeNetwork to turn the store IDs of a picture list into store names through
     * queryStoreNamesByStoreIds.
     */
    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    public void setPlayerFactory(IPlayerFactory playerFactory) {
        mIPlayerFactory = playerFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return mIPlayerFactory;
    }

    public IPermissionFactory getIPermissionFactory() {
        return mIPermissionFactory;
    }

    public void setIPermissionFactory(IPermissionFactory permissionFactory) {
        this.mIPermissionFactory = permissionFactory;
    }

    public void setUserFactory(IUserFactory userFactory) {
        this.mIUserFactory = userFactory;
    }

    public IUserFactory getUserFactory() {
        return mIUserFactory;
    }
}
