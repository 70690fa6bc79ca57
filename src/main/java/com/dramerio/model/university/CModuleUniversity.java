/*
 * Connects the university module to its host: it reports an ID, supplies UniversityFindView as its
 * view, and forwards init data and injected factories to two singletons. init sets the ID from
 * this class and the token, then initialises CUniversityManager with the context and spid.
 * getModuleID returns whatever ID that manager holds. Factories and other configs are stored in
 * UniversityMgrUtils, and getModuleOtherConfigs reads them back from there.
 */
package com.dramerio.model.university;

import android.content.Context;
import android.view.View;

import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.university.model.CUniversityManager;
import com.dramerio.model.university.utils.UniversityMgrUtils;
import com.dramerio.model.university.view.UniversityFindView;

public class CModuleUniversity implements IModule {
    private Context mContext;

    @Override
    public String getModuleID() {
        // The value comes from the manager, which init sets through setMessageID with this class.
        return CUniversityManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // A new view is created on every call.
        return new UniversityFindView(context);
    }

    @Override
    public void init(Context context, String spid, String token) {
        mContext = context;
        // The ID and token are set before the manager's init call, so both are in place when it
        // runs.
        CUniversityManager.getInstance().setMessageID(this.getClass());
        CUniversityManager.getInstance().setUserToken(token);
        CUniversityManager.getInstance().init(context, spid);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        UniversityMgrUtils.getInstance().setUserFactory(factory);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        UniversityMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        UniversityMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        UniversityMgrUtils.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        UniversityMgrUtils.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setShareFactory(IShareFactory factory) {

    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        UniversityMgrUtils.getInstance().setModuleOtherConfigs(otherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        // Reads back from the same singleton that setModuleOtherConfigs writes to.
        return UniversityMgrUtils.getInstance().getModuleOtherConfigs();
    }
}
