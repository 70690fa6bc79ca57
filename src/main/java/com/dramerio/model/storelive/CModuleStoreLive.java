/*
 * Plugs the store-live feature into the host's module system by handing host-supplied objects to
 * two shared singletons. init stores the user token and a message id derived from this class on
 * CStoreLiveManager, then initializes it with the app key. The factory and config setters forward
 * to StoreLiveMgrUtils, where other classes of the feature can read them. getModuleID returns the
 * id that init sets, so call it only after init.
 */
package com.dramerio.model.storelive;

import android.content.Context;
import android.view.View;

import com.dramerio.model.storelive.model.CStoreLiveManager;
import com.dramerio.model.storelive.utils.StoreLiveMgrUtils;
import com.dramerio.model.storelive.view.StoreLiveFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModuleStoreLive implements IModule {

    /**
     * Assigned only in init and not read elsewhere in this class.
     */
    private Context mContext;

    @Override
    public String getModuleID() {
        return CStoreLiveManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Builds a new view on every call, so each caller gets its own instance.
        return new StoreLiveFindView(context);
    }

    @Override
    public void init(Context context, String appKey, String userToken) {
        mContext = context;
        // The id comes from this class's own type and is set before the manager's init runs with
        // the app key.
        CStoreLiveManager.getInstance().setMessageID(getClass());
        CStoreLiveManager.getInstance().setUserToken(userToken);
        CStoreLiveManager.getInstance().init(context, appKey);
    }

    @Override
    public void setUserFactory(IUserFactory mIUserFactory) {
        StoreLiveMgrUtils.getInstance().setUserFactory(mIUserFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory mIStoreFactory) {
        StoreLiveMgrUtils.getInstance().setStoreFactory(mIStoreFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory mIPlayerFactory) {
        StoreLiveMgrUtils.getInstance().setPlayerFactory(mIPlayerFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory mIPermissionFactory) {
        StoreLiveMgrUtils.getInstance().setPermissionFactory(mIPermissionFactory);
    }

    @Override
    public void setShareFactory(IShareFactory iShareFactory) {

    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {
        StoreLiveMgrUtils.getInstance().setJumpFactory(iJumpFactory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        StoreLiveMgrUtils.getInstance().setModuleOtherConfigs(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return StoreLiveMgrUtils.getInstance().getModuleOtherConfigs();
    }

}
