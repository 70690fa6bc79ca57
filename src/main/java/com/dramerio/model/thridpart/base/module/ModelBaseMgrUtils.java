/*
 * Holds one instance each of six factory interfaces (share, store, player, permission, user and
 * jump) on top of the settings inherited from COtherConfigs. Nothing is created here. Each getter
 * returns null until its matching setter has been called, so factories must be registered before
 * any code reads them. A later call to a setter replaces the factory stored earlier.
 */
package com.dramerio.model.thridpart.base.module;

import com.dramerio.model.thridpart.module.bean.COtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class ModelBaseMgrUtils extends COtherConfigs {

    /**
     * All six fields start as null and are assigned only through their setters.
     */
    private IShareFactory mIShareFactory;
    private IStoreFactory mIStoreFactory;
    private IPlayerFactory mIPlayerFactory;
    private IPermissionFactory mIPermissionFactory;
    private IUserFactory mIUserFactory;
    private IJumpFactory mIJumpFactory;

    public void setShareFactory(IShareFactory shareFactory) {
        this.mIShareFactory = shareFactory;
    }

    public IShareFactory getShareFactory() {
        return mIShareFactory;
    }

    public void setStoreFactory(IStoreFactory storeFactory) {
        this.mIStoreFactory = storeFactory;
    }

    public IStoreFactory getStoreFactory() {
        return mIStoreFactory;
    }

    public void setPlayerFactory(IPlayerFactory playerFactory) {
        this.mIPlayerFactory = playerFactory;
    }

    public IPlayerFactory getPlayerFactory() {
        return mIPlayerFactory;
    }


    public IPermissionFactory getPermissionFactory() {
        return mIPermissionFactory;
    }

    public void setPermissionFactory(IPermissionFactory mIPermissionFactory) {
        this.mIPermissionFactory = mIPermissionFactory;
    }

    public void setUserFactory(IUserFactory userFactory) {
        this.mIUserFactory = userFactory;
    }

    public IUserFactory getUserFactory() {
        return mIUserFactory;
    }

    //跳转
    public void setJumpFactory(IJumpFactory jumpFactory) {
        this.mIJumpFactory = jumpFactory;
    }

    public IJumpFactory getJumpFactory() {
        return mIJumpFactory;
    }
}
