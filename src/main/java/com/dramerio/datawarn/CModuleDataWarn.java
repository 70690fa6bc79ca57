/*
 * Plugs the data-warn feature into a host through IModule. init stores the context and puts a
 * message ID taken from this class, plus the user token, on the CDataWarnManager singleton. It
 * then initialises that singleton with the app key. getModuleID reads the ID back, so it reflects
 * init only after init has run. Each factory setter and the other-configs pair pass straight
 * through to the DataWarnMgrUtls singleton, so that state is process-wide rather than held by this
 * instance.
 */
package com.dramerio.datawarn;

import android.content.Context;
import android.view.View;

import com.dramerio.datawarn.model.CDataWarnManager;
import com.dramerio.datawarn.utils.DataWarnMgrUtls;
import com.dramerio.datawarn.view.DataWarnFindView;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;

public class CModuleDataWarn implements IModule {

    private Context mContext;

    @Override
    public View getModuleView(Context context) {
        // Each call builds a new view; none is cached.
        return new DataWarnFindView(context);
    }

    @Override
    public void init(Context context, String appkey, String token) {
        mContext = context;
        // The ID and token go onto the manager before its init call, in that order.
        CDataWarnManager.getInstance().setMessageID(CModuleDataWarn.this.getClass());
        CDataWarnManager.getInstance().setUserToken(token);
        CDataWarnManager.getInstance().init(context, appkey);
    }

    @Override
    public void setUserFactory(IUserFactory userfactory) {
        DataWarnMgrUtls.getInstance().setUserFactory(userfactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory storefactory) {
        DataWarnMgrUtls.getInstance().setStoreFactory(storefactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory playerfactory) {
        DataWarnMgrUtls.getInstance().setPlayerFactory(playerfactory);
    }

    @Override
    public void setShareFactory(IShareFactory sharefactory) {
        DataWarnMgrUtls.getInstance().setShareFactory(sharefactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory permissionfactory) {
        DataWarnMgrUtls.getInstance().setPermissionFactory(permissionfactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory jumpfactory) {
        DataWarnMgrUtls.getInstance().setJumpFactory(jumpfactory);
    }

    @Override
    public String getModuleID() {
        // Returns whatever ID the manager holds; before init, that is not the one derived from
        // this class.
        return CDataWarnManager.getInstance().getMessageID();
    }


    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configerInfo) {
        DataWarnMgrUtls.getInstance().setModuleOtherConfigs(configerInfo);

    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        // Returns the object last passed to setModuleOtherConfigs on any instance, since the
        // singleton holds it.
        return DataWarnMgrUtls.getInstance().getModuleOtherConfigs();
    }
}
