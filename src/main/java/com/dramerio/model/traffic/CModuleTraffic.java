/*
 * Connects a traffic module to the host through IModule and also supplies its home tab view. init
 * stores the context and hands the channel, the user token and this class to the CPassengerManager
 * singleton, from which getModuleID later reads the module ID. The store, share and permission
 * factories and the extra configs are passed to the PassengerMgrUtils singleton, while the user,
 * jump and player factories are not stored. createHomeTabItemView returns a view only when configs
 * have been set with both hasPermission and hasModule true and the module list contains the "105"
 * entry; otherwise it returns null.
 */
package com.dramerio.model.traffic;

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
import com.dramerio.model.thridpart.module.message.IMessageCallback;
import com.dramerio.model.traffic.model.CPassengerManager;
import com.dramerio.model.traffic.utils.PassengerMgrUtils;
import com.dramerio.model.traffic.view.TrafficFindView;
import com.dramerio.model.traffic.view.TrafficHomeItemView;
import com.dramerio.model.util.HomePageMenuType;

import java.util.List;

public class CModuleTraffic implements IModule, IHomeTabItemViewProvider{

    private Context mContext;
    private IMessageCallback mIMessageCallback;

    @Override
    public void init(Context context, String channelID, String userToken) {
        mContext = context;
        CPassengerManager.getInstance().init(context, channelID);
        CPassengerManager.getInstance().setUserToken(userToken);
        // getModuleID returns whatever the manager holds, so it depends on this call having run.
        CPassengerManager.getInstance().setMessageTrafficID(CModuleTraffic.this.getClass());
    }

    @Override
    public String getModuleID() {
        return CPassengerManager.getInstance().getMessageTrafficID();
    }

    @Override
    public View getModuleView(Context context) {
        // Builds a new view on every call, using the context passed in rather than the one saved
        // by init.
        return new TrafficFindView(context);
    }

    @Override
    public void setStoreFactory(IStoreFactory factory) {
        PassengerMgrUtils.getInstance().setStoreFactory(factory);
    }

    /**
     * Left empty, so a user factory given here is dropped.
     */
    @Override
    public void setUserFactory(IUserFactory factory) {
    }

    @Override
    public void setShareFactory(IShareFactory factory) {
        PassengerMgrUtils.getInstance().setShareFactory(factory);
    }

    @Override
    public void setPermissionFactory(IPermissionFactory factory) {
        PassengerMgrUtils.getInstance().setIPermissionFactory(factory);
    }

    @Override
    public void setJumpFactory(IJumpFactory factory) {
    }

    @Override
    public void setPlayerFactory(IPlayerFactory factory) {
    }

    @Override
    public void setModuleOtherConfigs(CModuleOtherConfigs configs) {
        // Must be called before createHomeTabItemView, which returns null while no configs are
        // set.
        PassengerMgrUtils.getInstance().setModuleTrafficOtherConfig(configs);
    }

    @Override
    public CModuleOtherConfigs getModuleOtherConfigs() {
        return PassengerMgrUtils.getInstance().getModuleTrafficOtherConfig();
    }

    @Override
    public View createHomeTabItemView(Activity activity, List<SortJsonEntity> modulelist) {
        // Each getModuleOtherConfigs call reads the PassengerMgrUtils singleton again; a null
        // config or a false flag means no tab view.
        if (getModuleOtherConfigs() == null || !getModuleOtherConfigs().hasPermission
                || !getModuleOtherConfigs().hasModule){
            return null;
        }
        // HomePageMenuType decides the match; null means the list has no entry for "105".
        SortJsonEntity modulesBean = HomePageMenuType.hasHomeMouduleConfig(modulelist, "105");
        if (modulesBean == null){
            return null;
        }
        // The view receives the current configs and the matched list entry.
        return new TrafficHomeItemView(activity, getModuleOtherConfigs(), modulesBean);
    }

}
