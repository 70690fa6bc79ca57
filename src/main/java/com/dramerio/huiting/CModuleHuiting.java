/*
 * Adapts the huiting feature to the host's IModule contract, so the host can identify the module,
 * build its entry view and hand it collaborators. Identity and session values live in the
 * CHuitingManager singleton. Every factory and the extra configs pass straight through to the
 * CHuitingManagerUtils singleton, so all instances of this class share that state. getModuleID
 * only returns the ID that init stored, so it reflects the manager's earlier value until init has
 * run.
 */
package com.dramerio.huiting;

import android.content.Context;
import android.view.View;

import com.dramerio.huiting.model.CHuitingManager;
import com.dramerio.huiting.utils.CHuitingManagerUtils;
import com.dramerio.huiting.view.HuitingFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModuleHuiting implements IModule {
    private Context mContext;
    /**
     * The ID is read back from the manager rather than kept here, so it reflects the class passed
     * in the most recent init call.
     */
    @Override
    public String getModuleID() {
        return CHuitingManager.getInstance().getMessageID();
    }

    /**
     * Builds a fresh HuitingFindView on every call; nothing here caches or reuses it.
     */
    @Override
    public View getModuleView(Context context) {
        return new HuitingFindView(context);
    }

    /**
     * Stores the message ID and the token on the manager before calling its init, so both are
     * already set when init receives the context and user ID.
     */
    @Override
    public void init(Context context, String user_ID, String user_token) {
        mContext = context;
        // The module's own class is handed to the manager as its message ID, which getModuleID
        // later reads back.
        CHuitingManager.getInstance().setMessageID(getClass());
        CHuitingManager.getInstance().setUserToken(user_token);
        CHuitingManager.getInstance().init(context,user_ID);
    }

    @Override
    public void setUserFactory(IUserFactory userFactory) {
        CHuitingManagerUtils.getInstance().setUserFactory(userFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory iStoreFactory) {
        CHuitingManagerUtils.getInstance().setStoreFactory(iStoreFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerFactory) {
        CHuitingManagerUtils.getInstance().setPlayerFactory(playerFactory);
    }

    @Override
    public void setShareFactory(IShareFactory shareFactory) {
        CHuitingManagerUtils.getInstance().setShareFactory(shareFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionFactory) {
        CHuitingManagerUtils.getInstance().setPermissionFactory(permissionFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory iJumpFactory) {
        CHuitingManagerUtils.getInstance().setJumpFactory(iJumpFactory);
    }

    /**
     * The configs are held by CHuitingManagerUtils, so getModuleOtherConfigs returns whatever was
     * last set through any instance.
     */
    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs moduleOtherConfigs) {
        CHuitingManagerUtils.getInstance().setModuleOtherConfigs(moduleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return CHuitingManagerUtils.getInstance().getModuleOtherConfigs();
    }
}
