/*
 * Keeps one global instance of this COtherConfigs subclass as a holder for five factory interfaces
 * that other code sets and reads. The class creates no factories itself: each getter returns null
 * until its matching setter has been called, so setup has to register the factories before any
 * code uses them.
 */
package com.dramerio.model.sharedevice.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class SharedeviceMgrUtils extends COtherConfigs {

    private static SharedeviceMgrUtils instance;

    private IShareFactory mShareFactory;
    private IStoreFactory mStoreFactory;
    private IPlayerFactory mPlayerFactory;
    private IPermissionFactory mPermissionFactory;
    private IUserFactory mUserFactory;

    private SharedeviceMgrUtils() {
    }

    /**
     * Creates the instance lazily on the first call with no locking, unlike CShareDeviceManager,
     * so it does not guard against two threads both seeing null at once.
     */
    public static SharedeviceMgrUtils getInstance() {
        if (null == instance) {
            instance = new SharedeviceMgrUtils();
        }
        return instance;
    }


    public IShareFactory getShareFactory() {
        return mShareFactory;
    }

    /**
     * The parameter shadows the field name, which is why the assignment needs this.
     */
    public void setShareFactory(IShareFactory mShareFactory) {
        this.mShareFactory = mShareFactory;
    }

    public IStoreFactory getStoreFactory() {
        return mStoreFactory;
    }

    public void setStoreFactory(IStoreFactory storeFactory) {
        this.mStoreFactory = storeFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return mPlayerFactory;
    }

    public void setPlayerFactory(IPlayerFactory playerFactory) {
        this.mPlayerFactory = playerFactory;
    }

    public IPermissionFactory getPermissionFactory() {
        return mPermissionFactory;
    }

    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        this.mPermissionFactory = permissionFactory;
    }

    public IUserFactory getUserFactory() {
        return mUserFactory;
    }

    public void setUserFactory(IUserFactory userFactory) {
        this.mUserFactory = userFactory;
    }
}
