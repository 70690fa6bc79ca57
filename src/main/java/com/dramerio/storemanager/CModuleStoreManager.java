/*
 * Plugs the store-manager module into the host app. init records the caller's context, sets the
 * manager's message ID from this class and stores the user token before initialising
 * CStoreManagerManager. Each factory setter and the config accessors forward to the
 * StoreManagerMgrUtls singleton, which therefore holds the host's factories and
 * CModuleOtherConfigs for the rest of the module to read. createHomeTabItemView reads those same
 * stored configs to decide whether the home tab gets a store-manager item.
 */
package com.dramerio.storemanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.module.IModule;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.factory.IJumpFactory;
import com.dramerio.model.thridpart.module.factory.IPermissionFactory;
import com.dramerio.model.thridpart.module.factory.IPlayerFactory;
import com.dramerio.model.thridpart.module.factory.IShareFactory;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemViewProvider;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.storemanager.model.CStoreManagerManager;
import com.dramerio.storemanager.utils.StoreManagerMgrUtls;
import com.dramerio.storemanager.view.StoreManagerFindView;
import com.dramerio.storemanager.view.StoreManagerHomeItemView;

import java.util.List;

public class CModuleStoreManager implements IModule,IHomeTabItemViewProvider {
    private Context mContext;

    @Override
    public String getModuleID() {
        // Returns whatever message ID CStoreManagerManager holds, which init sets from this class.
        return CStoreManagerManager.getInstance().getMessageID();
    }

    @Override
    public void init(Context context,String appid,String useToken) {
        mContext = context;
        CStoreManagerManager.getInstance().setMessageID(this.getClass());
        CStoreManagerManager.getInstance().setUserToken(useToken);
        CStoreManagerManager.getInstance().init(context,appid);
    }

    @Override
    public void setUserFactory(IUserFactory pFactory) {
        // Like the other setters here, this stores the factory on the shared StoreManagerMgrUtls
        // instance rather than on this object.
        StoreManagerMgrUtls.getInstance().setUserFactory(pFactory);
    }

    @Override
    public void setStoreFactory(IStoreFactory pFactory) {
        StoreManagerMgrUtls.getInstance().setStoreFactory(pFactory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory pFactory) {
        StoreManagerMgrUtls.getInstance().setPlayerFactory(pFactory);
    }

    @Override
    public void setShareFactory(IShareFactory pFactory) {
        StoreManagerMgrUtls.getInstance().setShareFactory(pFactory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory pFactory) {
        StoreManagerMgrUtls.getInstance().setPermissionFactory(pFactory);
    }

    @Override
    public void setJumpFactory(IJumpFactory pFactory) {
        StoreManagerMgrUtls.getInstance().setJumpFactory(pFactory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs moduleOtherConfigs) {
        StoreManagerMgrUtls.getInstance().setModuleOtherConfigs(moduleOtherConfigs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return StoreManagerMgrUtls.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View getModuleView(Context context){
        // Builds a new StoreManagerFindView on every call.
        return new StoreManagerFindView(context);
    }

    @Override
    public View createHomeTabItemView(Activity mContext, List<SortJsonEntity> listMenu) {
        // An item is built only when configs have been set and both hasPermission and hasModule
        // are true; otherwise null means no item for this tab.
        if (getModuleOtherConfigs() != null
                && getModuleOtherConfigs().hasPermission
                && getModuleOtherConfigs().hasModule) {
            // Looks up the menu entry keyed "104" in the host's list, and a null result also skips
            // the item.
            SortJsonEntity entity = HomePageMenuType.hasHomeMouduleConfig(listMenu, "104");
            if (entity != null) {
                return new StoreManagerHomeItemView(mContext, getModuleOtherConfigs(), entity);
            }
        }
        return null;
    }
}
