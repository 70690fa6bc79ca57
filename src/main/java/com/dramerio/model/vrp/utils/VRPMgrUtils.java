/*
 * Keeps the factory objects handed to the VRP module in one shared instance: each setter stores a
 * factory and the matching getter returns it, so a getter yields null until its setter has run.
 * The instance also carries whatever COtherConfigs provides, and code reaches it through
 * getInstance.
 */
package com.dramerio.model.vrp.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class VRPMgrUtils extends COtherConfigs {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VRPMgrUtils instance = null;

    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
	private IUserFactory mIUserFactory;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private VRPMgrUtils() {
    }

    /**
     * The null check creates the object once; every later call returns that same object.
     */
    public static VRPMgrUtils getInstance() {
        if (instance == null) {
            instance = new VRPMgrUtils();
        }
        return instance;
    }

    public void setShareFactory(IShareFactory factory){
        mIShareFactory = factory;
    }

    public IShareFactory getShareFactory(){
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory factory){
        mIStoreFactory = factory;
    }

    public IStoreFactory getStoreFactory(){
        return mIStoreFactory;
    }

    public void setPlayerFactory(IPlayerFactory factory){
        mIPlayerFactory = factory;
    }

    public IPlayerFactory getPlayerFactory(){
        return mIPlayerFactory;
    }

    public IPermissionFactory getIPermissionFactory() {
        return mIPermissionFactory;
    }

    public void setIPermissionFactory(IPermissionFactory factory){
        mIPermissionFactory = factory;
    }

	public void setUserFactory(IUserFactory factory) {
        mIUserFactory = factory;
    }

    public IUserFactory getUserFactory(){
        return mIUserFactory;
    }
}
