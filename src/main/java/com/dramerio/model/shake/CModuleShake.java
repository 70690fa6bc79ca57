/*
 * Connects the shake feature to the module host. init sets up the shared CShakeManager singleton
 * with the app id, the user token and a message id built from this class object, and keeps the
 * context. The factory and config setters forward to the ShakeMgrUtils singleton, so all instances
 * share them. The host gets a find-entry view and a message view from here. init must run first,
 * because createMessageView uses the stored context and getModuleID reads the id set in init. The
 * callback, jump factory and message update calls are accepted but do nothing.
 */
package com.dramerio.model.shake;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dramerio.model.shake.model.CShakeManager;
import com.dramerio.model.shake.utils.ShakeMgrUtils;
import com.dramerio.model.shake.view.ShakeFindView;
import com.dramerio.model.shake.view.ShakeIndexView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.message.IMessageCallback;
import com.dramerio.model.thridpart.module.message.IMessageProvider;

public class CModuleShake implements IModule, IMessageProvider {

    /**
     * Assigned only in init. If createMessageView runs before init, it passes null to the view.
     */
    private Context mContext;



    @Override
    public void init(Context context, String appId, String key) {
        mContext = context;
        CShakeManager.getInstance().init(context, appId);
        CShakeManager.getInstance().setUserToken(key);
        // getClass gives the runtime class, so a subclass registers under its own class object.
        CShakeManager.getInstance().setMessageID(getClass());
    }

    @Override
    public String getModuleID() {
        // Returns the id that setMessageID stored during init.
        return CShakeManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Uses the context passed in here, not the one stored by init.
        return new ShakeFindView(context);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {

        ShakeMgrUtils.getInstance().setUserFactory(factory);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        ShakeMgrUtils.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        ShakeMgrUtils.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setShareFactory(IShareFactory factory) {
        ShakeMgrUtils.getInstance().setShareFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        ShakeMgrUtils.getInstance().setIPermissionFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs cModuleOtherConfigs) {
        ShakeMgrUtils.getInstance().setModuleOtherConfigs(cModuleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return ShakeMgrUtils.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View createMessageView(Fragment fragment) {
        // Builds a new view on each call, using the context from init rather than the fragment's
        // context.
        return new ShakeIndexView(mContext, fragment);
    }

    @Override
    public void setCallBack(IMessageCallback iMessageCallback) {

    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {

    }

    @Override
    public void updateMessage(boolean isCloud) {

    }
}
