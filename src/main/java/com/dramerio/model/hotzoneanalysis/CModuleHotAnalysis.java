/*
 * Plugs the hot-zone analysis feature into the host's module interface. The host calls init, hands
 * in factories and configs, and asks for a view and an ID. Setup state lives in two shared
 * singletons rather than on this instance: CHotAnalysisManager holds the message ID and user
 * token, and HotAnalysisMgrUtils holds the factories and other configs. init should run before any
 * request URL is built, because HttpUrlBuilder reads the user token from the manager.
 */
package com.dramerio.model.hotzoneanalysis;

import android.content.Context;
import android.view.View;

import com.dramerio.model.hotzoneanalysis.model.CHotAnalysisManager;
import com.dramerio.model.hotzoneanalysis.utils.HotAnalysisMgrUtils;
import com.dramerio.model.hotzoneanalysis.view.HotAnalysisFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModuleHotAnalysis implements IModule {

    private Context mContext;

    @Override
    public void init(Context context, String module_id, String userToken) {
        mContext = context;
        CHotAnalysisManager.getInstance().setMessageID(getClass());
        CHotAnalysisManager.getInstance().setUserToken(userToken);
        CHotAnalysisManager.getInstance().init(context, module_id);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        // Factories and configs are handed to the HotAnalysisMgrUtils singleton, not kept on this
        // instance, so every part of the module reads the same ones.
        HotAnalysisMgrUtils.getInstance().setUserFactory(factory);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        HotAnalysisMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        HotAnalysisMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        HotAnalysisMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        HotAnalysisMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        HotAnalysisMgrUtils.getInstance().setModuleOtherConfigs(otherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return HotAnalysisMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public void setShareFactory(IShareFactory factory) {
        // nothing to do
    }

    @Override
    public View getModuleView(Context context) {
        return new HotAnalysisFindView(context);
    }

    @Override
    public String getModuleID() {
        return CHotAnalysisManager.getInstance().getMessageID();
    }

}
