/*
 * Plugs the phone-live feature into the host's module system through the IModule contract. init
 * stores the context, gives this class to the CPhoneLiveManager singleton as the message ID
 * source, passes it the user token, and then calls the manager's own init. getModuleID later reads
 * that ID back from the same singleton. Factory and configuration setters forward to the
 * PhoneLiveMgrUtils singleton, so the module's state lives in those two singletons rather than in
 * this object.
 */
package com.dramerio.model.phonelive;

import android.content.Context;
import android.view.View;

import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.utils.PhoneLiveMgrUtils;
import com.dramerio.model.phonelive.view.PhoneLiveFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModulePhoneLive implements IModule {

    private Context mContext;

    @Override
    public View getModuleView(Context context) {
        return new PhoneLiveFindView(context);
    }

    @Override
    public String getModuleID() {
        // Reads the ID the manager stored during init, so the value depends on init having run
        // first.
        return CPhoneLiveManager.getInstance().getMessageID();
    }

    @Override
    public void init(Context context, String s, String userToken) {
        mContext = context;
        // The message ID and the token are handed over before the manager's own init is called.
        CPhoneLiveManager.getInstance().setMessageID(getClass());
        CPhoneLiveManager.getInstance().setUserToken(userToken);
        CPhoneLiveManager.getInstance().init(context, s);
    }

    @Override
    public void setUserFactory(IUserFactory iUserFactory) {
        PhoneLiveMgrUtils.getInstance().setUserFactory(iUserFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory iStoreFactory) {
        PhoneLiveMgrUtils.getInstance().setStoreFactory(iStoreFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory iPlayerFactory) {
        PhoneLiveMgrUtils.getInstance().setPlayerFactory(iPlayerFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory iPermissionFactory) {
        PhoneLiveMgrUtils.getInstance().setPermissionFactory(iPermissionFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {
        PhoneLiveMgrUtils.getInstance().setJumpFactory(iJumpFactory);
    }

    @Override
    public void setShareFactory(IShareFactory iShareFactory) {

    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs cModuleOtherConfigs) {
        PhoneLiveMgrUtils.getInstance().setModuleOtherConfigs(cModuleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        // Reads back from the shared utils singleton, so it returns the config set through any
        // instance, not only this one.
        return PhoneLiveMgrUtils.getInstance().getModuleOtherConfigs();
    }
}
