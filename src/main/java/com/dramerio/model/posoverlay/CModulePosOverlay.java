/*
 * Connects the position-overlay feature to the host's module interface without holding logic of
 * its own. The module ID, the view and start-up go through the CPosOverlayManager singleton, while
 * host-supplied factories and extra configs are stored in the PosOverlayMgrUtils singleton. Call
 * init first: the ID returned by getModuleID is only set there.
 */
package com.dramerio.model.posoverlay;

import android.content.Context;
import android.view.View;

import com.dramerio.model.posoverlay.model.CPosOverlayManager;
import com.dramerio.model.posoverlay.utils.PosOverlayMgrUtils;
import com.dramerio.model.posoverlay.view.PosOverlayFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModulePosOverlay implements IModule {

    private Context mContext;

    @Override
    public String getModuleID() {
        return CPosOverlayManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Each call builds a new PosOverlayFindView; no view is cached or reused between calls.
        return new PosOverlayFindView(context);
    }
    @Override
    public void init(Context context, String env, String token) {
        this.mContext = context;
        // The message ID comes from this class object, so it is set during init rather than fixed
        // elsewhere, and getModuleID returns it afterwards.
        CPosOverlayManager.getInstance().setMessageID(getClass());
        // The token is stored before the manager's own init call, so it is already in place when
        // that call runs.
        CPosOverlayManager.getInstance().setUserToken(token);
        CPosOverlayManager.getInstance().init(context, env);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        PosOverlayMgrUtils.getInstance().setUserFactory(factory);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        PosOverlayMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        PosOverlayMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        PosOverlayMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        PosOverlayMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setShareFactory(IShareFactory factory) {

    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        // Configs are kept in the shared PosOverlayMgrUtils instance, so getModuleOtherConfigs
        // returns the value most recently set here.
        PosOverlayMgrUtils.getInstance().setModuleOtherConfigs(otherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return PosOverlayMgrUtils.getInstance().getModuleOtherConfigs();
    }

}
