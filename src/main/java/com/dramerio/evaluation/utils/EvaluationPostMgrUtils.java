/*
 * Keeps one shared holder of five factory objects that other code stores and reads through paired
 * setters and getters; the holder starts empty, so each getter returns null until its matching
 * setter has been called.
 */
package com.dramerio.evaluation.utils;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class EvaluationPostMgrUtils extends COtherConfigs {
	private EvaluationPostMgrUtils() {}
	private static  EvaluationPostMgrUtils instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * a factory set by one caller is seen by all others.
     */
    public static EvaluationPostMgrUtils getInstance() {
        if (instance == null) {
            instance = new EvaluationPostMgrUtils();
        }
        return instance;
    }
    
	/**
	 * A later set call replaces the stored factory rather than merging with it, and passing null
	 * clears it.
	 */
	private IShareFactory mShareFactory;
	private IStoreFactory mStoreFactory;
	private IPlayerFactory mPlayerFactory;
	private IPermissionFactory mPermissionFactory;
	private IUserFactory mUserFactory;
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
	public void setPermissionFactory(IPermissionFactory mPermissionFactory) {
		this.mPermissionFactory = mPermissionFactory;
	}
	public IUserFactory getUserFactory() {
		return mUserFactory;
	}
	public void setUserFactory(IUserFactory mUserFactory) {
		this.mUserFactory = mUserFactory;
	}

}
