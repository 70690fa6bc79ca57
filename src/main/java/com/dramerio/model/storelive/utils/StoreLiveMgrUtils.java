/*
 * Keeps one shared instance that holds six factory references, plus whatever it inherits from
 * COtherConfigs. The host stores each factory through its setter, and module code reads it back
 * through the matching getter. This class creates no factories itself, so each getter returns null
 * until its setter has been called. The host must therefore register the factories before any
 * module code asks for them.
 */
package com.dramerio.model.storelive.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class StoreLiveMgrUtils extends COtherConfigs {
    /**
     * Created on the first call to getInstance and kept for the life of the process.
     */
    private static StoreLiveMgrUtils instance;
    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
    private IUserFactory mIUserFactory;
    private IJumpFactory mIJumpFactory;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private StoreLiveMgrUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static StoreLiveMgrUtils getInstance() {
        if (instance == null) instance = new StoreLiveMgrUtils();
        return instance;
    }

    /**
     * Each setter overwrites the previous reference, and passing null clears it so the getter
     * returns null again.
     */
    public void setShareFactory(IShareFactory iShareFactory) {
        this.mIShareFactory = iShareFactory;
    }

    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory iStoreFactory) {
        this.mIStoreFactory = iStoreFactory;
    }

    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    public void setPlayerFactory(IPlayerFactory iPlayerFactory) {
        this.mIPlayerFactory = iPlayerFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return mIPlayerFactory;
    }

    public IPermissionFactory getPermissionFactory() {
        return mIPermissionFactory;
    }

    public void setPermissionFactory(IPermissionFactory iPermissionFactory) {
        this.mIPermissionFactory = iPermissionFactory;
    }

    public void setUserFactory(IUserFactory iUserFactory) {
        this.mIUserFactory = iUserFactory;
    }

    public IUserFactory getUserFactory() {
        return mIUserFactory;
    }

    public void setJumpFactory(IJumpFactory iJumpFactory) {
        this.mIJumpFactory = iJumpFactory;
    }

    public IJumpFactory getJumpFactory() {
        return mIJumpFactory;
    }
}
