/*
 * Module entry point for the scan overlay feature, implementing IModule by delegating to two
 * singletons. init records the context, gives CScanOverlayManager this class as the message id and
 * passes lan to setUserToken. It then initialises the manager with the current package.
 * getModuleID returns whatever id the manager holds. The factory setters and the config getter and
 * setter forward to ScanOverlayMgrUtils, except setShareFactory, which does nothing; getModuleView
 * builds a new ScanOverlayFindView on each call.
 */
package com.dramerio.model.scanoverlay;

import android.content.Context;
import android.view.View;

import com.dramerio.model.scanoverlay.model.CScanOverlayManager;
import com.dramerio.model.scanoverlay.utils.ScanOverlayMgrUtils;
import com.dramerio.model.scanoverlay.view.ScanOverlayFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModuleScanOverlay implements IModule {
    @Override
    public String getModuleID() {
        // Reads from the manager, so the result is the id set from this class only after init has
        // run.
        return CScanOverlayManager.getInstance().getMessageID();
    }

    /**
     * The share factory is accepted but not stored, unlike the other factories.
     */
    @Override
    public void setShareFactory(IShareFactory iShareFactory) {

    }

    @Override
    public View getModuleView(Context context) {
        // Each call returns a new view instance rather than a cached one.
        return new ScanOverlayFindView(context);
    }

    private Context mContext;
    @Override
    public void init(Context context, String currentPkg, String lan) {
        mContext = context;
        CScanOverlayManager.getInstance().setMessageID(this.getClass());
        CScanOverlayManager.getInstance().setUserToken(lan);
        CScanOverlayManager.getInstance().init(context, currentPkg);
    }


    @Override
    public void setUserFactory(IUserFactory iUserFactory) {
        // Factories and configs go into the ScanOverlayMgrUtils singleton, so anything else
        // reading that singleton sees them, not only this module instance.
        ScanOverlayMgrUtils.getInstance().setUserFactory(iUserFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory iStoreFactory) {
        ScanOverlayMgrUtils.getInstance().setStoreFactory(iStoreFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        ScanOverlayMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        ScanOverlayMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        ScanOverlayMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        ScanOverlayMgrUtils.getInstance().setModuleOtherConfigs(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return ScanOverlayMgrUtils.getInstance().getModuleOtherConfigs();
    }




}
