/*
 * Holds module dependencies for the event code for the life of the process: factories for share,
 * store, player, permission and user features, plus two CModuleOtherConfigs objects. Setters
 * inject them and getters return the same references. Nothing here creates a factory or config, so
 * each getter returns null until its setter has run. All access goes through the single lazily
 * created instance, so a value set in one place is seen by every later caller.
 */
package com.dramerio.model.event.utils;

import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class EventMgrUtils {
    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
    private IUserFactory mIUserFactory;
    /**
     * These two config fields are package-private, so classes in this package can read or write
     * them without the accessors.
     */
    CModuleOtherConfigs moduleEventOtherConfig;
    CModuleOtherConfigs modulePhonePicOtherConfig;

    /**
     * The private constructor forces every caller to go through getInstance and share one object.
     */
    private EventMgrUtils() {
    }

    private static EventMgrUtils instance;

    /**
     * Creates the instance on the first call and keeps it in a static field, so the injected
     * factories and configs persist across all later calls.
     */
    public static EventMgrUtils getInstance() {
        if (instance == null) {
            instance = new EventMgrUtils();
        }
        return instance;
    }

    public void setShareFactory(IShareFactory IShareFactory) {
        this.mIShareFactory = IShareFactory;
    }

    public IShareFactory getShareFactory() {
        return this.mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory IStoreFactory) {
        this.mIStoreFactory = IStoreFactory;
    }

    public IStoreFactory getStoreFactory() {
        return this.mIStoreFactory;
    }

    public void setPlayerFactory(IPlayerFactory IPlayerFactory) {
        this.mIPlayerFactory = IPlayerFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return this.mIPlayerFactory;
    }

    public IPermissionFactory getPermissionFactory() {
        return mIPermissionFactory;
    }

    public void setPermissionFactory(IPermissionFactory mIPermissionFactory) {
        this.mIPermissionFactory = mIPermissionFactory;
    }

    public void setUserFactory(IUserFactory mIUserFactory) {
        this.mIUserFactory = mIUserFactory;
    }

    public IUserFactory getUserFactory() {
        return this.mIUserFactory;
    }

    public void setModuleEventOtherConfig(CModuleOtherConfigs moduleEventOtherConfig) {
        this.moduleEventOtherConfig = moduleEventOtherConfig;
    }

    public CModuleOtherConfigs getModuleEventOtherConfig() {
        return this.moduleEventOtherConfig;
    }

    public void setModulePhonePicOtherConfig(CModuleOtherConfigs modulePhonePicOtherConfig) {
        this.modulePhonePicOtherConfig = modulePhonePicOtherConfig;
    }

    public CModuleOtherConfigs getModulePhonePicOtherConfig() {
        return this.modulePhonePicOtherConfig;
    }

}
