/*
 * Plugs the cloud storage feature into a host through IModule: the host passes in a context, an
 * API version, a user token and its factories, and gets back a view and an ID. No state is kept
 * here. The ID, token and setup go to the CCloudStorageManager singleton, and the factories and
 * extra configs go to the CloudStorageMgrUtils singleton, so every instance of this class shares
 * them. getModuleID reads back the ID that init registers.
 */
package com.dramerio.model.cloudstorage;

import android.content.Context;
import android.view.View;

import com.dramerio.model.cloudstorage.model.CCloudStorageManager;
import com.dramerio.model.cloudstorage.util.CloudStorageMgrUtils;
import com.dramerio.model.cloudstorage.view.CloudStorageFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModuleCloudStorage implements IModule {
    private Context mContext;

    @Override
    public View getModuleView(Context context) {
        // A new view is built on each call, so a caller that wants to reuse one must hold on to
        // it.
        return new CloudStorageFindView(context);
    }

    @Override
    public String getModuleID() {
        return CCloudStorageManager.getInstance().getMessageID();
    }

    @Override
    public void init(Context context, String apiVersion, String userToken) {
        mContext = context;
        // Registers this class as the message ID that getModuleID later reads back.
        CCloudStorageManager.getInstance().setMessageID(getClass());
        CCloudStorageManager.getInstance().setUserToken(userToken);
        CCloudStorageManager.getInstance().init(context, apiVersion);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        // The factory setters and the config pair below forward to the CloudStorageMgrUtils
        // singleton, so whatever one instance sets is what every instance reads.
        CloudStorageMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        CloudStorageMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        CloudStorageMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setShareFactory(IShareFactory factory) {

    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        CloudStorageMgrUtils.getInstance().setUserFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        CloudStorageMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs moduleOtherConfigs) {
        CloudStorageMgrUtils.getInstance().setModuleOtherConfigs(moduleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return CloudStorageMgrUtils.getInstance().getModuleOtherConfigs();
    }

}
