/*
 * Plugs the patrol-shop feature into a host module framework. init stores the context, registers
 * this class as the message ID and saves the user token on the CPatrolShopManager singleton, then
 * initializes that manager with the app key. The factory and config setters only forward to the
 * PatrolShopMgrUtls singleton, and getModuleOtherConfigs reads the configs back from it.
 * createHomeTabItemView uses those stored configs together with the host's menu config list to
 * decide whether a home tab view is built.
 */
package com.dramerio.patrolshop;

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
import com.dramerio.patrolshop.model.CPatrolShopManager;
import com.dramerio.patrolshop.utils.PatrolShopMgrUtls;
import com.dramerio.patrolshop.view.PatrolShopFindView;
import com.dramerio.patrolshop.view.PatrolShopHomeItemView;

import java.util.List;

public class CModulePatrolShop implements IModule, IHomeTabItemViewProvider {

    private Context mContext;

    @Override
    public String getModuleID() {
        // The ID is whatever init stored through setMessageID, so it depends on init having run
        // first.
        return CPatrolShopManager.getInstance().getMessageID();
    }

    @Override
    public View getModuleView(Context context) {
        // Each call builds a new PatrolShopFindView; nothing is cached on this object.
        return new PatrolShopFindView(context);
    }

    @Override
    public void init(Context context, String appkey, String userToken) {
        mContext = context;
        // The message ID and token are put on the manager before its init is called with the app
        // key.
        CPatrolShopManager.getInstance().setMessageID(this.getClass());
        CPatrolShopManager.getInstance().setUserToken(userToken);
        CPatrolShopManager.getInstance().init(context, appkey);
    }

    @Override
    public void setUserFactory(IUserFactory factory) {
        // Factories are held by the PatrolShopMgrUtls singleton rather than by this instance, so
        // every instance of this class shares them.
        PatrolShopMgrUtls.getInstance().setUserFactory(factory);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        PatrolShopMgrUtls.getInstance().setStoreFactory(factory);
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
        PatrolShopMgrUtls.getInstance().setPlayerFactory(factory);
    }

    @Override
    public void setShareFactory(IShareFactory factory) {
        PatrolShopMgrUtls.getInstance().setShareFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        PatrolShopMgrUtls.getInstance().setPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
        PatrolShopMgrUtls.getInstance().setJumpFactory(factory);
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        PatrolShopMgrUtls.getInstance().setModuleOtherConfigs(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return PatrolShopMgrUtls.getInstance().getModuleOtherConfigs();
    }

    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> configData) {
        // Returns null unless configs have been set and both hasPermission and hasModule are true.
        // Each getModuleOtherConfigs call reads the current value from the singleton.
        if (getModuleOtherConfigs() != null && getModuleOtherConfigs().hasPermission && getModuleOtherConfigs().hasModule) {
            // Looks up the menu entry matching "103" in the host's list. If there is none, no home
            // item view is created.
            SortJsonEntity config = HomePageMenuType.hasHomeMouduleConfig(configData, "103");
            if (config != null) {
                return new PatrolShopHomeItemView(activity, getModuleOtherConfigs(), config);
            }
            return null;
        } else {
            return null;
        }

    }
}
